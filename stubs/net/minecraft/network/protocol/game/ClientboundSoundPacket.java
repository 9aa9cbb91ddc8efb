// Stand-in for the game: plays a sound at a spot for one player.
package net.minecraft.network.protocol.game;

import java.util.Locale;
import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public record ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z, float volume, float pitch, long seed)
        implements Packet<ClientGamePacketListener> {
    @Override public String toString() { return String.format(Locale.ROOT, "sound %s at %.1f %.1f %.1f", sound.value(), x, y, z); }
}
