// Stand-in for the game: an item, with its default components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;
import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.component.Consumable;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.consume_effects.ConsumeEffect;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;

public class Item implements ItemLike {
    final Map<DataComponentType<?>, Object> components;

    public Item(Properties p) { components = new HashMap<>(p.components); }

    @Override public Item asItem() { return this; }
    public Holder<Item> builtInRegistryHolder() { return BuiltInRegistries.ITEM.wrapAsHolder(this); }
    public Identifier id() { return BuiltInRegistries.ITEM.getKey(this); }
    public String getDescriptionId() { return "item." + id().getNamespace() + "." + id().getPath(); }

    /** Consumables start being used; anything else does nothing. */
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Reads the item's defaults, not the held stack, so a consumable component set on a stack
        // is ignored; the game checks the stack.
        if (!components.containsKey(DataComponents.CONSUMABLE)) return InteractionResult.PASS;
        player.startUsingItem(hand);
        return InteractionResult.CONSUME;
    }

    /** Eats the item: food, then the consume effects, then one item fewer. */
    public ItemStack finishUsingItem(ItemStack stack, Level level, LivingEntity entity) {
        FoodProperties food = stack.get(DataComponents.FOOD);
        if (food != null && entity instanceof Player p) p.getFoodData().eat(food);
        Consumable c = stack.get(DataComponents.CONSUMABLE);
        if (c != null) for (ConsumeEffect e : c.onConsumeEffects()) e.apply(entity);
        stack.consume(1, entity);
        // Prints to standard output, which the game does not do.
        if (entity instanceof Player p) System.out.println(p.getName().getString() + " ate " + this + ": food " + p.getFoodData().getFoodLevel() + ", effects " + p.getActiveEffects());
        return stack;
    }

    public void appendHoverText(ItemStack stack, TooltipContext ctx, TooltipDisplay display, Consumer<Component> tip, TooltipFlag flag) {}

    @Override public String toString() { return String.valueOf(id()); }

    public interface TooltipContext {
        TooltipContext EMPTY = new TooltipContext() {};
    }

    public static class Properties {
        final Map<DataComponentType<?>, Object> components = new HashMap<>();

        public <T> Properties component(DataComponentType<T> type, T value) { components.put(type, value); return this; }
        public Properties stacksTo(int n) { return component(DataComponents.MAX_STACK_SIZE, n); }
        public Properties rarity(Rarity r) { return component(DataComponents.RARITY, r); }
        public Properties enchantable(int value) { return component(DataComponents.ENCHANTABLE, value); }
        public Properties food(FoodProperties food, Consumable consumable) { component(DataComponents.FOOD, food); return component(DataComponents.CONSUMABLE, consumable); }
    }
}
