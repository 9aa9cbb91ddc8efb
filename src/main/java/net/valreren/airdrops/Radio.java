/*
 * Holds a fixed radio script for an airdrop: three speakers, five moments in the drop, and two or
 * three voice lines for each moment. pick chooses one line of a moment with equal chance. say
 * sends that line's sound, obtained through Airdrops.voice, to each listener at their own
 * position. When the announce option is on, it also sends a coloured chat line tagged with the
 * speaker.
 */
package net.valreren.airdrops;

import java.util.Collection;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.valreren.tonicore.Text;

/**
 * Radio chatter for airdrops. Each line has a voice clip, played at the
 * listening player's position, and can also be shown in chat tagged with the
 * speaker's callsign.
 */
public final class Radio {

    private Radio() {
    }

    /**
     * Callsign and colour form the bold tag shown before the line's chat text.
     */
    public enum Speaker {
        GHOST("Ghost 2-1", ChatFormatting.GREEN),
        OVERLORD("Overlord", ChatFormatting.AQUA),
        REAPER("Reaper 6-6", ChatFormatting.GOLD);

        final String callsign;
        final ChatFormatting color;

        Speaker(String callsign, ChatFormatting color) {
            this.callsign = callsign;
            this.color = color;
        }
    }

    /**
     * The kind marks which moment of the drop sequence a line belongs to.
     */
    public enum Kind { REQUEST, CONFIRM, AWAY, LANDED, BROADCAST }

    /** One voice line with its id, kind, speaker and chat text. */
    public enum Line {
        // request - Ghost
        REQUEST1("request1", Kind.REQUEST, Speaker.GHOST, "Overlord, Ghost Two-One. Requesting immediate supply drop at my position. Over."),
        REQUEST2("request2", Kind.REQUEST, Speaker.GHOST, "Overlord, this is Ghost Two-One. We are low on everything. Requesting emergency resupply at my position. Over."),
        REQUEST3("request3", Kind.REQUEST, Speaker.GHOST, "Any station, any station, this is Ghost Two-One. I need a supply drop on my position, right now! Over."),

        // confirm - Overlord
        CONFIRM1("confirm1", Kind.CONFIRM, Speaker.OVERLORD, "Ghost Two-One, Overlord. Copy all. Reaper Six-Six is inbound to your position. Keep your heads down. Out."),
        CONFIRM2("confirm2", Kind.CONFIRM, Speaker.OVERLORD, "Ghost Two-One, Overlord. Request approved. Heavy drop is inbound, stand by. Overlord out."),
        CONFIRM3("confirm3", Kind.CONFIRM, Speaker.OVERLORD, "Copy, Ghost Two-One. We have your position. The Hercules is on final approach. Out."),

        // cargo away - Reaper
        AWAY1("away1", Kind.AWAY, Speaker.REAPER, "Reaper Six-Six, ramp is open. Green light, green light. Package away!"),
        AWAY2("away2", Kind.AWAY, Speaker.REAPER, "Reaper Six-Six on target. Cargo is away, cargo is away. Chutes look good."),
        AWAY3("away3", Kind.AWAY, Speaker.REAPER, "Drop, drop, drop! Package is out the back. Reaper Six-Six climbing out."),

        // touchdown - Overlord
        LANDED1("landed1", Kind.LANDED, Speaker.OVERLORD, "Ghost Two-One, Overlord. Your package is on the deck. Good hunting. Out."),
        LANDED2("landed2", Kind.LANDED, Speaker.OVERLORD, "Overlord to all units. Supply drop is down. Secure the crate before the hostiles do. Out."),

        // broadcast - Overlord
        BROADCAST1("broadcast1", Kind.BROADCAST, Speaker.OVERLORD, "All stations, all stations, this is Overlord. Supply drop inbound. Look for the red smoke. Out."),
        BROADCAST2("broadcast2", Kind.BROADCAST, Speaker.OVERLORD, "Attention all units. Reaper Six-Six is inbound with a supply drop. First come, first served. Overlord out."),
        BROADCAST3("broadcast3", Kind.BROADCAST, Speaker.OVERLORD, "Overlord to all callsigns. Unscheduled cargo drop in your sector. Hostiles may contest it. Out.");

        public final String id;
        public final Kind kind;
        public final Speaker speaker;
        public final String text;

        Line(String id, Kind kind, Speaker speaker, String text) {
            this.id = id;
            this.kind = kind;
            this.speaker = speaker;
            this.text = text;
        }
    }

    /** A random line of a kind. */
    public static Line pick(Kind kind, RandomSource random) {
        // Counts the lines of the kind, draws a rank below that count, then walks the lines in
        // declaration order and returns the one at that rank. For LANDED, a draw of 1 skips
        // LANDED1, dropping the rank to 0, and returns LANDED2.
        int count = 0;
        for (Line line : Line.values()) if (line.kind == kind) count++;
        // Every kind has at least two lines, so the bound passed to nextInt is always positive.
        int remaining = random.nextInt(count);
        for (Line line : Line.values()) {
            // The decrement runs only for lines of the wanted kind, because && skips it for the
            // others.
            if (line.kind == kind && remaining-- == 0) return line;
        }
        // Cannot be reached while the count and the walk cover the same lines.
        throw new IllegalStateException();
    }

    /**
     * Play a line's clip at each player and, when announcements are enabled in
     * the config, say it in chat with the speaker tagged. {@code extra}, if not
     * null, is appended to the chat message.
     */
    public static void say(Line line, Collection<ServerPlayer> players, String extra) {
        for (ServerPlayer p : players) {
            // The packet goes straight to each player's connection at that player's own
            // coordinates, volume and pitch 1. Everyone hears the clip wherever the drop is.
            p.connection.send(new ClientboundSoundPacket(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(Airdrops.voice(line)),
                    SoundSource.PLAYERS, p.getX(), p.getY(), p.getZ(), 1.0F, 1.0F, p.getRandom().nextLong()));

            // The config is checked for each player; the clip plays even when chat announcements
            // are off.
            if (AirdropConfig.ANNOUNCE.get()) {
                Component msg = Text.lit("[RADIO] ").withStyle(ChatFormatting.DARK_GRAY)
                        .append(Text.lit(line.speaker.callsign + ": ").withStyle(line.speaker.color, ChatFormatting.BOLD))
                        .append(Text.lit(line.text).withStyle(ChatFormatting.GRAY, ChatFormatting.ITALIC));
                // copy() yields a mutable component that the yellow suffix can be appended to.
                if (extra != null) msg = msg.copy().append(Text.lit(" " + extra).withStyle(ChatFormatting.YELLOW));
                Text.send(p, msg);
            }
        }
    }
}
