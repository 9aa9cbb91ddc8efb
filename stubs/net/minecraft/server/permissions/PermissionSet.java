// Stand-in for the game: what a command source may do, by op level.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public static final PermissionSet ALL = new PermissionSet(4), NONE = new PermissionSet(0);

    public boolean hasPermission(Permission p) { return level >= p.level(); }
}
