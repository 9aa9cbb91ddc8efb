/*
 * Registers one mod's entities, blocks, block entities, items, its creative tab and sounds under
 * its namespace, at once, and hands back the registered values.
 */
package net.valreren.tonicore;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * Registers one namespace's content straight into the built-in registries at the moment each
 * method is called, and wraps the result in a Ref. Every id joins the namespace with the given
 * name. Items are remembered in the order item() is called. tab() reads that list lazily inside
 * displayItems, so items registered after tab() still show. blockEntity() calls its block supplier
 * at once, so that block must already be registered.
 */
public final class Reg {
    private final String ns;
    /** The items in registration order, shown in the tab. */
    private final List<Item> items = new ArrayList<>();

    private Reg(String ns) { this.ns = ns; }

    public static Reg of(String ns) { return new Reg(ns); }

    private Identifier id(String name) { return Ids.of(ns, name); }

    /** The builder's entity class is taken from the field the result is stored in. */
    @SuppressWarnings("unchecked")
    public <E extends Entity> Ref<EntityType<E>> entity(String name, Supplier<? extends EntityType.Builder<?>> builder) {
        // The type is built with a key under the entity type registry, then registered under the
        // same id.
        EntityType<?> type = builder.get().build(ResourceKey.create(BuiltInRegistries.ENTITY_TYPE.key(), id(name)));
        // Unchecked: E is whatever type the caller stores the result as, and it is not checked
        // against the builder.
        return new Ref<>((EntityType<E>) Registry.register(BuiltInRegistries.ENTITY_TYPE, id(name), type));
    }

    public <B extends Block> Ref<B> blockOnly(String name, Function<BlockBehaviour.Properties, B> block, UnaryOperator<BlockBehaviour.Properties> props) {
        // The operator starts from default properties, so it must add everything the block needs.
        return new Ref<>(Registry.register(BuiltInRegistries.BLOCK, id(name), block.apply(props.apply(BlockBehaviour.Properties.of()))));
    }

    public <T extends BlockEntity> Ref<BlockEntityType<T>> blockEntity(String name, BlockEntityType.BlockEntitySupplier<T> factory, Supplier<? extends Block> block) {
        // The resulting type accepts exactly the one block the supplier returns.
        return new Ref<>(Registry.register(BuiltInRegistries.BLOCK_ENTITY_TYPE, id(name), new BlockEntityType<>(factory, Set.of(block.get()))));
    }

    public <I extends Item> Ref<I> item(String name, Function<Item.Properties, I> item) {
        I value = Registry.register(BuiltInRegistries.ITEM, id(name), item.apply(new Item.Properties()));
        // This list is what the creative tab from tab() displays, in this order.
        items.add(value);
        return new Ref<>(value);
    }

    public Ref<CreativeModeTab> tab(String name, Supplier<ItemStack> icon) {
        return new Ref<>(Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB, id(name), CreativeModeTab.builder()
                .title(Text.tr("itemGroup." + ns + "." + name)).icon(icon)
                .displayItems(out -> items.forEach(i -> out.accept(new ItemStack(i)))).build()));
    }

    public Ref<SoundEvent> sound(String name) {
        return new Ref<>(Registry.register(BuiltInRegistries.SOUND_EVENT, id(name), SoundEvent.createVariableRangeEvent(id(name))));
    }
}
