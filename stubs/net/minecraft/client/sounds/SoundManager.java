// Stand-in for the game: plays sounds; here it keeps them and ticks the tickable ones.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance s) { playing.add(s); }
    public List<SoundInstance> playing() { return playing; }

    /** Ticks the tickable sounds, drops the stopped ones and prints the rest. */
    public void tick() {
        playing.removeIf(s -> {
            if (s instanceof TickableSoundInstance t) {
                if (!t.isStopped()) t.tick();
                if (t.isStopped()) return true;
            }
            System.out.printf(java.util.Locale.ROOT, "sound at (%.2f, %.2f, %.2f) volume %.3f pitch %.3f%n",
                    s.getX(), s.getY(), s.getZ(), s.getVolume(), s.getPitch());
            return false;
        });
    }
}
