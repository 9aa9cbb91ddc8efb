// Stand-in for the game: plays sounds; here it keeps them, ticks the tickable ones and prints them.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> playing = new ArrayList<>();

    public void play(SoundInstance s) { playing.add(s); }
    public List<SoundInstance> playing() { return playing; }

    /** Ticks the tickable sounds and prints them until they stop; a plain sound is printed once. */
    public void tick() {
        playing.removeIf(s -> {
            if (s instanceof TickableSoundInstance t) {
                if (!t.isStopped()) t.tick();
                if (t.isStopped()) {
                    System.out.println("[client] stopped " + s);
                    return true;
                }
            }
            System.out.println("[client] " + s);
            return !(s instanceof TickableSoundInstance);
        });
    }
}
