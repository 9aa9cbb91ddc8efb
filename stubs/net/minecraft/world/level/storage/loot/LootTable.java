// Stand-in for the game: a loot table read from JSON: pools with rolls, weighted item entries,
// and the set_count, enchant_randomly and enchant_with_levels functions.
package net.minecraft.world.level.storage.loot;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import net.minecraft.core.HolderSet;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public final class LootTable {
    public static final LootTable EMPTY = new LootTable(new JsonArray());
    private final JsonArray pools;

    private LootTable(JsonArray pools) { this.pools = pools; }

    public static LootTable parse(JsonObject o) { return new LootTable(o.has("pools") ? o.getAsJsonArray("pools") : new JsonArray()); }

    public List<ItemStack> getRandomItems(LootParams params, long seed) {
        RandomSource r = RandomSource.create(seed);
        List<ItemStack> out = new ArrayList<>();
        for (JsonElement pe : pools) {
            JsonObject pool = pe.getAsJsonObject();
            int rolls = number(pool.get("rolls"), r);
            JsonArray entries = pool.getAsJsonArray("entries");
            int total = 0;
            for (JsonElement e : entries) total += weight(e);
            for (int i = 0; i < rolls && total > 0; i++) {
                int k = r.nextInt(total);
                for (JsonElement e : entries) {
                    k -= weight(e);
                    if (k < 0) { roll(e.getAsJsonObject(), r, params, out); break; }
                }
            }
        }
        return out;
    }

    /**
     * Reads the bare weight only, while the game adds quality multiplied by the luck of the
     * parameters.
     */
    private static int weight(JsonElement e) { return e.getAsJsonObject().has("weight") ? e.getAsJsonObject().get("weight").getAsInt() : 1; }

    private static int number(JsonElement e, RandomSource r) {
        if (e.isJsonPrimitive()) return e.getAsInt();
        JsonObject o = e.getAsJsonObject();
        int min = o.get("min").getAsInt(), max = o.get("max").getAsInt();
        return min + r.nextInt(max - min + 1);
    }

    private static void roll(JsonObject entry, RandomSource r, LootParams params, List<ItemStack> out) {
        // Entries of any other type silently give nothing, and conditions on pools or entries are
        // never checked in this stub.
        if (!entry.get("type").getAsString().equals("minecraft:item")) return;
        Item item = BuiltInRegistries.ITEM.getValue(Identifier.parse(entry.get("name").getAsString()));
        if (item == null) throw new IllegalStateException("Unknown item in loot table: " + entry.get("name"));
        ItemStack s = new ItemStack(item);
        if (entry.has("functions")) for (JsonElement fe : entry.getAsJsonArray("functions")) {
            JsonObject f = fe.getAsJsonObject();
            switch (f.get("function").getAsString()) {
                case "minecraft:set_count" -> s.setCount(number(f.get("count"), r));
                // Enchants like an enchanting table at a random level from 1 to 30, unlike the
                // game, which picks one random enchantment at a random level of its own.
                case "minecraft:enchant_randomly" -> s = enchant(r, s, 1 + r.nextInt(30), params);
                case "minecraft:enchant_with_levels" -> s = enchant(r, s, number(f.get("levels"), r), params);
                default -> throw new IllegalStateException("Unknown loot function " + f.get("function"));
            }
        }
        out.add(s);
    }

    private static ItemStack enchant(RandomSource r, ItemStack s, int level, LootParams params) {
        return EnchantmentHelper.enchantItem(r, s, level, params.level().registryAccess(),
                params.level().registryAccess().lookupOrThrow(net.minecraft.core.registries.Registries.ENCHANTMENT).get(EnchantmentTags.IN_ENCHANTING_TABLE).map(h -> (HolderSet<net.minecraft.world.item.enchantment.Enchantment>) h));
    }

    /** Rolls the table into random empty slots of the container. */
    public void fill(Container c, LootParams params, long seed) {
        RandomSource r = RandomSource.create(seed ^ 0x5DEECE66DL);
        // Puts each whole stack into one random empty slot and stops once none are free, while the
        // game shuffles the items and splits stacks across slots.
        for (ItemStack s : getRandomItems(params, seed)) {
            List<Integer> free = new ArrayList<>();
            for (int i = 0; i < c.getContainerSize(); i++) if (c.getItem(i).isEmpty()) free.add(i);
            if (free.isEmpty()) return;
            c.setItem(free.get(r.nextInt(free.size())), s);
        }
    }
}
