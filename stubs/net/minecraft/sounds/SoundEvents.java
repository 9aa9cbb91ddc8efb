// Stand-in for the game: the game's own sounds that the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class SoundEvents {
    public static final SoundEvent PLAYER_LEVELUP = reg("entity.player.levelup");
    public static final SoundEvent WOOD_BREAK = reg("block.wood.break");
    public static final SoundEvent VILLAGER_NO = reg("entity.villager.no");
    public static final SoundEvent FIRE_AMBIENT = reg("block.fire.ambient");

    private static SoundEvent reg(String id) {
        return Registry.register(BuiltInRegistries.SOUND_EVENT, Identifier.withDefaultNamespace(id), SoundEvent.createVariableRangeEvent(Identifier.withDefaultNamespace(id)));
    }

    private SoundEvents() {}
}
