// Stand-in for the game: a sound being played.
package net.minecraft.client.resources.sounds;

import net.minecraft.util.RandomSource;

public interface SoundInstance {
    static RandomSource createUnseededRandom() { return RandomSource.create(); }

    float getVolume();
    float getPitch();
    double getX();
    double getY();
    double getZ();

    enum Attenuation { NONE, LINEAR }
}
