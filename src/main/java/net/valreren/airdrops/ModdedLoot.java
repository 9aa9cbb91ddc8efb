/*
 * Scans the item registry once, drops vanilla, own, config-blacklisted, suspicious, spawn-egg and
 * loot_blacklist-tagged items, gives each survivor a loot kind and a numeric value, and keeps the
 * list sorted by value in a shared static cache. fill reads that list for each modded slot of a
 * tier. It rolls a kind from a tier-specific array, narrows the list to that kind, and takes an
 * index window that moves up the value order as the tier rises. It then sizes or enchants the
 * stack and drops it into a random empty slot. After invalidate clears the cache, the next entries
 * call rebuilds it.
 */
package net.valreren.airdrops;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.Holder;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.EnchantmentTags;
import net.minecraft.tags.TagKey;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.component.ItemAttributeModifiers;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.valreren.tonicore.Ids;

/**
 * Builds crate loot from items added by other mods. Every item outside the
 * minecraft and toniairdrops namespaces is classified by kind and scored, and
 * the sorted list is cached until {@link #invalidate()} is called.
 *
 * The config blacklist (namespaces or full ids), the loot_blacklist tag and a
 * list of path fragments keep items out; the bonus_loot tag forces items in as
 * high-value rares.
 */
public final class ModdedLoot {

    /** Items in this tag are never used as loot. */
    public static final TagKey<Item> BLACKLIST = TagKey.create(Registries.ITEM, Ids.of("toniairdrops", "loot_blacklist"));
    /** Items in this tag are always used, as rares. */
    public static final TagKey<Item> BONUS = TagKey.create(Registries.ITEM, Ids.of("toniairdrops", "bonus_loot"));

    /** Common gem/ingot tags; items in them count as materials. */
    private static final TagKey<Item> GEMS = TagKey.create(Registries.ITEM, Ids.of("c", "gems"));
    private static final TagKey<Item> INGOTS = TagKey.create(Registries.ITEM, Ids.of("c", "ingots"));
    /**
     * The forge tags are checked together with the c tags, so membership in any of the four makes
     * an item a material.
     */
    private static final TagKey<Item> FORGE_GEMS = TagKey.create(Registries.ITEM, Ids.of("forge", "gems"));
    private static final TagKey<Item> FORGE_INGOTS = TagKey.create(Registries.ITEM, Ids.of("forge", "ingots"));

    /** Path fragments that mark an item as not for ordinary players. */
    private static final String[] BAD_WORDS = {"creative", "debug", "admin", "command", "spawn_egg", "barrier",
            "structure", "jigsaw", "test", "dev_", "cheat", "infinite", "unobtainable", "dummy",
            "placeholder", "missing", "error", "operator"};

    /**
     * RARE covers both bonus-tagged items and leftover items that are not COMMON and don't stack;
     * fill's per-tier arrays pick among these kinds.
     */
    enum Kind { WEAPON, ARMOR, TOOL, MATERIAL, FOOD, RARE }

    /**
     * value sets the entry's position in the sorted cache, which decides which tiers can reach it.
     */
    static final class Entry {
        final Item item;
        final Kind kind;
        final double value;
        Entry(Item item, Kind kind, double value) {
            this.item = item;
            this.kind = kind;
            this.value = value;
        }
    }

    /**
     * Null means the list must be rebuilt by entries; otherwise every fill shares this one list.
     */
    private static List<Entry> cache;

    private ModdedLoot() {
    }

    /**
     * The next entries call rescans the registry and rereads the config blacklist.
     */
    public static void invalidate() {
        cache = null;
    }

    /**
     * Synchronized, so a second caller waits and then finds the cache the first caller set instead
     * of scanning again.
     */
    static synchronized List<Entry> entries() {
        if (cache != null) return cache;

        // Pieces are trimmed and lowercased, and blank pieces, such as those from "a,,b" or a
        // trailing comma, are dropped. A piece matches either a whole namespace like "somemod" or
        // one full id like "somemod:thing".
        Set<String> black = new HashSet<>();
        for (String part : AirdropConfig.MODDED_BLACKLIST.get().split(",")) {
            if (!part.trim().isEmpty()) black.add(part.trim().toLowerCase());
        }

        List<Entry> out = new ArrayList<>();
        for (Item item : BuiltInRegistries.ITEM) {
            Identifier id = BuiltInRegistries.ITEM.getKey(item);
            String ns = id.getNamespace();
            if (ns.equals("minecraft") || ns.equals("toniairdrops")) continue;
            if (black.contains(ns) || black.contains(id.toString())) continue;
            if (bad(id.getPath())) continue;
            if (item instanceof SpawnEggItem) continue;
            if (tagged(item, 0)) continue;

            Entry e;
            try {
                // A fresh default stack is built so classification reads the item's default
                // components; exceptions here skip only this item.
                e = classify(item, new ItemStack(item));
            } catch (RuntimeException weird) {
                continue; // skip items whose stack can't be built or inspected
            }
            if (e != null) out.add(e);
        }
        // Ascending value, so index 0 is the weakest item; fill's index windows rely on this
        // order.
        out.sort(Comparator.comparingDouble(entry -> entry.value));
        Airdrops.LOG.info("Modded airdrop loot: {} items from other mods", out.size());
        cache = out;
        return out;
    }

    /** which: 0 = blacklist tag, 1 = bonus tag, anything else = gem/ingot tags. */
    private static boolean tagged(Item item, int which) {
        Holder<Item> holder = item.builtInRegistryHolder();
        if (which == 0) return holder.is(BLACKLIST);
        if (which == 1) return holder.is(BONUS);
        return holder.is(GEMS) || holder.is(INGOTS) || holder.is(FORGE_GEMS) || holder.is(FORGE_INGOTS);
    }

    private static boolean bad(String path) {
        // Plain substring test on the path, so any path containing "test" anywhere is excluded as
        // well.
        for (String w : BAD_WORDS) if (path.contains(w)) return true;
        return false;
    }

    /**
     * The order of checks decides the kind when an item fits several: bonus tag, armor, ranged,
     * tool, melee, material, food, rare. Block items are dropped only after the weapon checks, so
     * a block item with armor or tool stats is still kept.
     */
    private static Entry classify(Item item, ItemStack stack) {
        // explicit bonus-tagged items are treated as rares regardless of stats
        if (tagged(item, 1)) return new Entry(item, Kind.RARE, 50);

        double armor = armor(item, stack);
        if (armor > 0) return new Entry(item, Kind.ARMOR, armor + rarityBonus(stack));

        double dmg = attackDamage(item, stack);
        if (item instanceof BowItem || item instanceof CrossbowItem || item instanceof TridentItem) {
            return new Entry(item, Kind.WEAPON, 14 + rarityBonus(stack)); // ranged/special weapon
        }
        if (tool(item, stack)) return new Entry(item, Kind.TOOL, dmg * 2 + rarityBonus(stack));
        // A melee weapon needs summed main-hand damage of at least 4.5 and a stack size of one;
        // damage 6 on an EPIC item scores 6 * 2 + 14 = 26.
        if (dmg >= 4.5D && stack.getMaxStackSize() == 1) return new Entry(item, Kind.WEAPON, dmg * 2 + rarityBonus(stack));

        if (item instanceof BlockItem) return null; // block items are never loot
        if (tagged(item, 2)) return new Entry(item, Kind.MATERIAL, 8 + rarityBonus(stack));

        double food = food(item, stack);
        if (food > 0) return new Entry(item, Kind.FOOD, food + rarityBonus(stack));

        // Leftovers become rares only when they are both non-common and unstackable.
        if (stack.getRarity() != Rarity.COMMON && stack.getMaxStackSize() == 1) {
            return new Entry(item, Kind.RARE, 20 + rarityBonus(stack));
        }
        return null;
    }

    /**
     * Flat additions by rarity; COMMON and any other value add 0.
     */
    private static double rarityBonus(ItemStack stack) {
        Rarity rarity = stack.getRarity();
        if (rarity == Rarity.UNCOMMON) return 3;
        if (rarity == Rarity.RARE) return 8;
        if (rarity == Rarity.EPIC) return 14;
        return 0;
    }

    private static double armor(Item item, ItemStack stack) {
        // An item with no attribute-modifier component reads as the empty default and scores 0.
        ItemAttributeModifiers mods = stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        double[] total = {0};
        // Armor-slot modifiers (each piece's own slot group or the combined one) are weighted by 3
        // for armor and 4 for toughness; armor 3 with toughness 2 gives 9 + 8 = 17.
        for (EquipmentSlotGroup group : new EquipmentSlotGroup[] {EquipmentSlotGroup.HEAD, EquipmentSlotGroup.CHEST,
                EquipmentSlotGroup.LEGS, EquipmentSlotGroup.FEET, EquipmentSlotGroup.ARMOR}) {
            mods.forEach(group, (attr, mod) -> {
                if (attr.is(Attributes.ARMOR)) total[0] += mod.amount() * 3;
                else if (attr.is(Attributes.ARMOR_TOUGHNESS)) total[0] += mod.amount() * 4;
            });
        }
        return total[0];
    }

    private static boolean tool(Item item, ItemStack stack) {
        // Needs both a TOOL component and a max stack size of at most one.
        return stack.has(DataComponents.TOOL) && stack.getMaxStackSize() <= 1;
    }

    private static double attackDamage(Item item, ItemStack stack) {
        ItemAttributeModifiers mods = stack.getOrDefault(DataComponents.ATTRIBUTE_MODIFIERS, ItemAttributeModifiers.EMPTY);
        double[] total = {0};
        // Sums the amounts of all main-hand attack-damage modifiers; with none, 0 is returned.
        mods.forEach(EquipmentSlotGroup.MAINHAND, (attr, mod) -> {
            if (attr.is(Attributes.ATTACK_DAMAGE)) total[0] += mod.amount();
        });
        return total[0];
    }

    private static double food(Item item, ItemStack stack) {
        FoodProperties props = stack.get(DataComponents.FOOD);
        // A stack without a food component returns 0, which classify treats as not food.
        return props == null ? 0 : props.nutrition() + props.saturation();
    }

    /** Enchants the stack with enchantments from the enchanting-table tag. */
    static ItemStack enchant(RandomSource random, ItemStack stack, int lvl, ServerLevel level) {
        // lookupOrThrow throws if the enchantment registry is absent; fill catches that and keeps
        // the plain stack.
        return EnchantmentHelper.enchantItem(random, stack, lvl, level.registryAccess(),
                level.registryAccess().lookupOrThrow(Registries.ENCHANTMENT).get(EnchantmentTags.IN_ENCHANTING_TABLE).map(h -> h));
    }

    /** Puts {@code tier.modded} items from the modded pool into random empty slots. */
    public static void fill(Container container, Tier tier, ServerLevel level, long seed) {
        List<Entry> all = entries();
        if (all.isEmpty()) return;
        // With the same seed and the same cached list, every roll below repeats, enchantments
        // included.
        RandomSource r = RandomSource.create(seed);

        // Weights come from repetition: SUPPLY rolls MATERIAL 2 times in 5, and the last array
        // rolls WEAPON and ARMOR 2 times in 6 each; any tier other than SUPPLY or MILITARY uses
        // that last array.
        Kind[] kinds = tier == Tier.SUPPLY
                ? new Kind[] {Kind.FOOD, Kind.MATERIAL, Kind.TOOL, Kind.MATERIAL, Kind.WEAPON}
                : tier == Tier.MILITARY
                ? new Kind[] {Kind.WEAPON, Kind.ARMOR, Kind.MATERIAL, Kind.TOOL, Kind.FOOD}
                : new Kind[] {Kind.WEAPON, Kind.ARMOR, Kind.RARE, Kind.WEAPON, Kind.MATERIAL, Kind.ARMOR};

        for (int n = 0; n < tier.modded; n++) {
            Kind kind = kinds[r.nextInt(kinds.length)];
            List<Entry> pool = new ArrayList<>();
            for (Entry e : all) if (e.kind == kind) pool.add(e);
            // When no entry has the rolled kind, fall back to all non-food entries, and if only
            // food exists, to the whole list.
            if (pool.isEmpty()) {
                for (Entry e : all) if (e.kind != Kind.FOOD) pool.add(e);
            }
            if (pool.isEmpty()) pool = all;

            // the pool is sorted by value: supply picks from the lower part, higher tiers from the upper part
            int size = pool.size();
            // For a pool of 12, SUPPLY draws indices 0..7, MILITARY 4..11 and LEGENDARY 9..11.
            // Math.max(1, ...) keeps nextInt's bound positive for tiny pools, and min(size - 1,
            // ...) clamps the index.
            int from = tier == Tier.SUPPLY ? 0 : tier == Tier.MILITARY ? size / 3 : size * 3 / 4;
            int to = tier == Tier.SUPPLY ? Math.max(1, size * 2 / 3) : size;
            Entry e = pool.get(Math.min(size - 1, from + r.nextInt(Math.max(1, to - from))));

            ItemStack stack = new ItemStack(e.item);
            // Materials come in counts of 2..7 for SUPPLY, 4..9 for MILITARY and 4..15 for
            // LEGENDARY, and food in 3..8 for every tier, always capped at the max stack size.
            if (e.kind == Kind.MATERIAL) {
                stack.setCount(Math.min(stack.getMaxStackSize(), (tier == Tier.SUPPLY ? 2 : 4) + r.nextInt(tier == Tier.LEGENDARY ? 12 : 6)));
            } else if (e.kind == Kind.FOOD) {
                stack.setCount(Math.min(stack.getMaxStackSize(), 3 + r.nextInt(6)));
            } else if (stack.isEnchantable()) {
                // Enchant level rises with the tier; any other kind that can't be enchanted stays
                // a plain single item.
                int lvl = tier == Tier.SUPPLY ? 12 : tier == Tier.MILITARY ? 25 : 40;
                try {
                    stack = enchant(r, stack, lvl, level);
                } catch (RuntimeException ignored) {}
            }
            // A full crate discards the stack, but the roll still counts toward tier.modded.
            put(container, stack, r);
        }
    }

    /** Drop a stack into a random empty slot; silently skip if the crate is full. */
    static void put(Container container, ItemStack stack, RandomSource random) {
        // Only empty slots are collected, so an existing stack is never overwritten.
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < container.getContainerSize(); i++) {
            if (container.getItem(i).isEmpty()) free.add(i);
        }
        if (free.isEmpty()) return;
        container.setItem(free.get(random.nextInt(free.size())), stack);
    }
}
