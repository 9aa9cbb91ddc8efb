// Stand-in for the game: the status effects the mod gives.
package net.minecraft.world.effect;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
    public static final Holder<MobEffect> REGENERATION = reg("regeneration");
    public static final Holder<MobEffect> ABSORPTION = reg("absorption");
    public static final Holder<MobEffect> RESISTANCE = reg("resistance");

    private static Holder<MobEffect> reg(String id) {
        return BuiltInRegistries.MOB_EFFECT.wrapAsHolder(Registry.register(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(id), new MobEffect()));
    }

    private MobEffects() {}
}
