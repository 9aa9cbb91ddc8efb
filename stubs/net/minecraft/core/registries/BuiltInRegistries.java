// Stand-in for the game: the built-in registries; the game's own entries are added by Bootstrap.
package net.minecraft.core.registries;

import java.util.List;
import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BuiltInRegistries {
    public static final Registry<Item> ITEM = new Registry<>(Registries.ITEM, "item");
    public static final Registry<Block> BLOCK = new Registry<>(key("block"), "block");
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>(key("entity_type"), "entity_type");
    public static final Registry<BlockEntityType<?>> BLOCK_ENTITY_TYPE = new Registry<>(key("block_entity_type"), "block_entity_type");
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>(key("sound_event"), "sound_event");
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>(key("creative_mode_tab"), "creative_mode_tab");
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>(key("mob_effect"), "mob_effect");
    /**
     * The game has no built-in enchantment registry. Its enchantments form a data-driven registry
     * reached through the server's registry access.
     */
    public static final Registry<Enchantment> ENCHANTMENT = new Registry<>(Registries.ENCHANTMENT, "enchantment");
    public static final List<Registry<?>> ALL = List.of(ITEM, BLOCK, ENTITY_TYPE, BLOCK_ENTITY_TYPE, SOUND_EVENT, CREATIVE_MODE_TAB, MOB_EFFECT, ENCHANTMENT);

    private static <T> ResourceKey<Registry<T>> key(String name) { return ResourceKey.createRegistryKey(Identifier.withDefaultNamespace(name)); }

    private BuiltInRegistries() {}
}
