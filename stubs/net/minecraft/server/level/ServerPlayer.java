// Stand-in for the game: a player on the server; what reaches the player is printed.
package net.minecraft.server.level;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public static final EntityType<ServerPlayer> TYPE = EntityType.Builder.<ServerPlayer>of((t, l) -> null, net.minecraft.world.entity.MobCategory.MISC).build(null);
    private final MinecraftServer server;
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final boolean op;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name, boolean op) {
        super(TYPE, level, name);
        this.server = server;
        this.op = op;
    }

    @Override public ServerLevel level() { return (ServerLevel) super.level(); }
    public MinecraftServer getServer() { return server; }
    /**
     * These print the text; the game instead sends it to the player's client in a system chat
     * packet.
     */
    public void sendSystemMessage(Component c) { say("chat: " + c.getString()); }
    public void displayClientMessage(Component c, boolean actionBar) { say((actionBar ? "action bar: " : "chat: ") + c.getString()); }
    public void say(String s) { System.out.println("[" + getName().getString() + "] " + s); }
}
