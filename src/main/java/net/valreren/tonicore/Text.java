/*
 * Chat text: literal and translated components, and sending them to a player's chat or action bar.
 */
package net.valreren.tonicore;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;

public final class Text {
    private Text() {}

    public static MutableComponent lit(String s) { return Component.literal(s); }
    public static MutableComponent tr(String key) { return Component.translatable(key); }
    public static void send(ServerPlayer p, Component c) { p.sendSystemMessage(c); }
    public static void actionBar(ServerPlayer p, Component c) { p.displayClientMessage(c, true); }
}
