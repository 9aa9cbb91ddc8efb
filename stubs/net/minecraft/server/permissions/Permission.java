// Stand-in for the game: a permission and the op level it needs.
package net.minecraft.server.permissions;

public record Permission(String name, int level) {}
