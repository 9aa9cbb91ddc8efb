// Stand-in for the game: how an item is consumed and what that does.
package net.minecraft.world.item.component;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.item.consume_effects.ConsumeEffect;

/**
 * The game's consumable also carries a use animation, a sound and a particles flag.
 */
public record Consumable(float consumeSeconds, List<ConsumeEffect> onConsumeEffects) {
    public static Builder builder() { return new Builder(); }

    public int consumeTicks() { return (int) (consumeSeconds * 20); }

    public static class Builder {
        private float seconds = 1.6F;
        private final List<ConsumeEffect> effects = new ArrayList<>();

        public Builder consumeSeconds(float s) { seconds = s; return this; }
        public Builder onConsume(ConsumeEffect e) { effects.add(e); return this; }
        public Consumable build() { return new Consumable(seconds, List.copyOf(effects)); }
    }
}
