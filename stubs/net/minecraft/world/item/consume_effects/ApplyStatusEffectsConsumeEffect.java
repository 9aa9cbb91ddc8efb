// Stand-in for the game: gives status effects on consumption.
package net.minecraft.world.item.consume_effects;

import java.util.List;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;

public record ApplyStatusEffectsConsumeEffect(List<MobEffectInstance> effects) implements ConsumeEffect {
    @Override public void apply(LivingEntity entity) { for (MobEffectInstance e : effects) entity.addEffect(e); }
}
