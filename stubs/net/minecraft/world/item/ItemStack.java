// Stand-in for the game: a stack of items with its own components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.enchantment.ItemEnchantments;
import net.minecraft.world.level.ItemLike;

public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);
    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Object> own = new HashMap<>();

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) { this.item = item == null ? null : item.asItem(); this.count = count; }

    public Item getItem() { return item; }
    public int getCount() { return isEmpty() ? 0 : count; }
    public void setCount(int n) { count = n; }
    public void shrink(int n) { count -= n; }
    public void grow(int n) { count += n; }
    public boolean isEmpty() { return item == null || count <= 0; }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        if (isEmpty()) return null;
        return (T) (own.containsKey(type) ? own.get(type) : item.components.get(type));
    }

    public <T> T getOrDefault(DataComponentType<T> type, T def) { T v = get(type); return v == null ? def : v; }
    public boolean has(DataComponentType<?> type) { return get(type) != null; }
    public <T> void set(DataComponentType<T> type, T value) { own.put(type, value); }
    public int getMaxStackSize() { return getOrDefault(DataComponents.MAX_STACK_SIZE, 64); }
    /**
     * Ignores enchantments; the game raises enchanted common and uncommon stacks to rare, and rare
     * to epic.
     */
    public Rarity getRarity() { return getOrDefault(DataComponents.RARITY, Rarity.COMMON); }
    /**
     * Any enchantments component, even an empty one, blocks enchanting here; the game needs one
     * present and empty.
     */
    public boolean isEnchantable() { return has(DataComponents.ENCHANTABLE) && !has(DataComponents.ENCHANTMENTS); }

    /**
     * Always shrinks; the game skips this for entities with infinite materials, such as creative
     * players.
     */
    public void consume(int n, LivingEntity entity) { shrink(n); }

    /**
     * An empty stack gets a new copy here, where the game returns EMPTY.
     */
    public ItemStack copy() {
        ItemStack c = new ItemStack(item, count);
        c.own.putAll(own);
        return c;
    }

    public ItemStack split(int n) {
        ItemStack c = copy();
        c.count = Math.min(n, count);
        count -= c.count;
        return c;
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) { return a.item == b.item && a.own.equals(b.own); }

    /** The stand-in's save form: id, count and enchantments. */
    public static void saveTo(net.minecraft.world.level.storage.ValueOutput out, ItemStack s) {
        out.putString("id", s.item.id().toString());
        out.putInt("count", s.count);
        ItemEnchantments e = s.get(DataComponents.ENCHANTMENTS);
        if (e != null) {
            net.minecraft.world.level.storage.ValueOutput c = out.child("enchantments");
            e.levels().forEach((h, l) -> c.putInt(((net.minecraft.core.Holder.Reference<?>) h).id().toString(), l));
        }
    }

    public static ItemStack loadFrom(net.minecraft.world.level.storage.ValueInput in) {
        Item item = net.minecraft.core.registries.BuiltInRegistries.ITEM.getValue(net.minecraft.resources.Identifier.parse(in.getStringOr("id", "minecraft:air")));
        if (item == null) return EMPTY;
        ItemStack s = new ItemStack(item, in.getIntOr("count", 1));
        in.child("enchantments").ifPresent(c -> {
            Map<net.minecraft.core.Holder<net.minecraft.world.item.enchantment.Enchantment>, Integer> m = new java.util.LinkedHashMap<>();
            for (String k : c.keys()) net.minecraft.core.registries.BuiltInRegistries.ENCHANTMENT.get(net.minecraft.resources.Identifier.parse(k)).ifPresent(h -> m.put(h, c.getIntOr(k, 1)));
            s.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(m));
        });
        return s;
    }

    @Override public String toString() {
        if (isEmpty()) return "empty";
        ItemEnchantments e = get(DataComponents.ENCHANTMENTS);
        return count + " " + item + (e == null ? "" : " " + e);
    }
}
