// Stand-in for the game: a sound that is updated every tick.
package net.minecraft.client.resources.sounds;

public interface TickableSoundInstance extends SoundInstance {
    boolean isStopped();
    void tick();
}
