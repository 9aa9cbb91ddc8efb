// Stand-in for the game: an effect with its duration and amplifier.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public record MobEffectInstance(Holder<MobEffect> effect, int duration, int amplifier) {
    @Override public String toString() { return ((net.minecraft.core.Holder.Reference<MobEffect>) effect).id().getPath() + " " + (amplifier + 1) + " for " + duration + " ticks"; }
}
