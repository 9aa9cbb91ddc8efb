// Stand-in for the game: who runs a command, where, and with what permissions.
package net.minecraft.commands;

import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    private final MinecraftServer server;
    private final ServerLevel level;
    private final Vec3 position;
    private final ServerPlayer player;
    private final PermissionSet permissions;

    public CommandSourceStack(MinecraftServer server, ServerLevel level, Vec3 position, ServerPlayer player, PermissionSet permissions) {
        this.server = server;
        this.level = level;
        this.position = position;
        this.player = player;
        this.permissions = permissions;
    }

    public MinecraftServer getServer() { return server; }
    public ServerLevel getLevel() { return level; }
    public Vec3 getPosition() { return position; }
    public ServerPlayer getPlayer() { return player; }
    public PermissionSet permissions() { return permissions; }
    public String getTextName() { return player == null ? "Server" : player.getName().getString(); }

    /** The reply to the source; a broadcast also reaches the other ops. */
    public void sendSuccess(Supplier<Component> message, boolean broadcast) {
        Component m = message.get();
        tell("" + m.getString());
        if (!broadcast) return;
        // Every other op gets the broadcast here without any game rule check. The game tells other
        // ops only when the sendCommandFeedback rule is on, and logs to the console only when
        // logAdminCommands is on.
        for (ServerPlayer p : server.getPlayerList().getPlayers()) {
            if (p != player && p.op) p.say("chat: [" + getTextName() + ": " + m.getString() + "]");
        }
        if (player != null) System.out.println("[Server] [" + getTextName() + ": " + m.getString() + "]");
    }

    public void sendFailure(Component message) { tell("error: " + message.getString()); }

    private void tell(String s) {
        if (player != null) player.say("chat: " + s);
        else System.out.println("[Server] " + s);
    }
}
