// Stand-in for the game: something that happens when an item is consumed.
package net.minecraft.world.item.consume_effects;

import net.minecraft.world.entity.LivingEntity;

public interface ConsumeEffect {
    void apply(LivingEntity entity);
}
