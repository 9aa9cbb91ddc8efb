/*
 * Reads crate loot from a plain text file in the config directory, creating it from a commented
 * template if it is missing. Parsing is lazy: the first public call after invalidate() runs
 * load(), which rebuilds per-tier item pools, optional roll ranges and the replace flag. fill()
 * then draws weighted picks from a tier's pool into a container, seeded so that one seed always
 * gives the same items. All public methods synchronize on the class, because they share the static
 * parse state.
 */
package net.valreren.airdrops;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.valreren.tonicore.Platform;

/**
 * Crate loot from config/toniairdrops-loot.txt: simple text instead of loot tables, so it
 * behaves identically in every version of the mod without any loot-table knowledge.
 */
public final class CustomLoot {

    public static final String FILE = "toniairdrops-loot.txt";

    /** One parsed item line. */
    static final class Entry {
        /**
         * weight is the item's share of its tier's total weight, min and max bound the stack size
         * inclusively, and ench is the enchanting level, where 0 means none.
         */
        final Item item;
        final int weight, min, max, ench;

        Entry(Item item, int weight, int min, int max, int ench) {
            this.item = item;
            this.weight = weight;
            this.min = min;
            this.max = max;
            this.ench = ench;
        }
    }

    /**
     * Each tier is always mapped to a list after load(), possibly empty, so get(tier) never
     * returns null.
     */
    private static final Map<Tier, List<Entry>> POOLS = new EnumMap<>(Tier.class);
    /**
     * Each array is {min, max} items per crate. A tier with no entry uses the defaults in fill().
     */
    private static final Map<Tier, int[]> ROLLS = new EnumMap<>(Tier.class);
    private static boolean replace;
    /**
     * Set before the file is read, so a failed read leaves empty pools until the next invalidate()
     * instead of retrying on every call.
     */
    private static boolean loaded;
    /**
     * Counts lines that failed to parse or named unknown items. Lines with a weight of zero or
     * less are dropped without being counted.
     */
    private static int skipped;

    private CustomLoot() {}

    /** Makes the next use read the file again. */
    public static synchronized void invalidate() {
        loaded = false;
    }

    /** True when this tier's crates get ONLY custom loot instead of the modded roll. */
    public static synchronized boolean replaces(Tier tier) {
        load();
        // A tier with no lines keeps its modded roll even in replace mode.
        return replace && !POOLS.get(tier).isEmpty();
    }

    /** Number of parsed item lines over all tiers. */
    public static synchronized int entries() {
        load();
        int n = 0;
        for (List<Entry> l : POOLS.values()) n += l.size();
        return n;
    }

    public static synchronized int skipped() {
        load();
        return skipped;
    }

    public static synchronized boolean replaceMode() {
        load();
        return replace;
    }

    private static void load() {
        if (loaded) return;
        loaded = true;
        replace = false; // every reload starts from scratch, also when no file is readable
        skipped = 0;
        ROLLS.clear();
        for (Tier t : Tier.values()) POOLS.put(t, new ArrayList<>());

        Path f = Platform.configDir().resolve(FILE);
        List<String> lines;
        try {
            // A missing file is replaced by the template, whose lines are all comments or blank,
            // so a fresh install parses to zero entries.
            if (!Files.isRegularFile(f)) {
                Files.createDirectories(f.getParent());
                Files.write(f, Arrays.asList(TEMPLATE), StandardCharsets.UTF_8);
            }
            lines = Files.readAllLines(f, StandardCharsets.UTF_8);
        } catch (IOException e) {
            Airdrops.LOG.warn("Could not read config/" + FILE + ": " + e);
            return;
        }

        // every registered item, keyed by its id
        Map<String, Item> items = new HashMap<>();
        // Registry keys are lowercase ids such as "minecraft:stone". The lookup below lowercases
        // the user's id to match.
        for (Item it : BuiltInRegistries.ITEM) {
            items.put(BuiltInRegistries.ITEM.getKey(it).toString(), it);
        }

        int n = 0;
        for (String raw : lines) {
            n++;
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            // Splits on the pipe character. The column order is tier, id, meta, weight, min, max,
            // enchant, so index 2, the meta column, is never read here.
            String[] p = line.split("\\|");
            for (int i = 0; i < p.length; i++) p[i] = p[i].trim();
            try {
                // global mode: "mode | add" (default) or "mode | replace"
                if (p[0].equalsIgnoreCase("mode")) {
                    replace = p[1].equalsIgnoreCase("replace");
                    continue;
                }
                // how many items a tier's crates roll: "rolls | legendary | 3 | 6"
                if (p[0].equalsIgnoreCase("rolls")) {
                    // Negative values are clamped. For example, "rolls | supply | 5 | 2" stores
                    // {5, 5}, because hi is raised to lo.
                    int lo = Math.max(0, Integer.parseInt(p[2]));
                    int hi = Math.max(lo, Integer.parseInt(p[3]));
                    for (Tier t : tiers(p[1])) ROLLS.put(t, new int[] { lo, hi });
                    continue;
                }
                // an id without a namespace is minecraft
                String id = p[1].indexOf(':') < 0 ? "minecraft:" + p[1] : p[1];
                Item item = items.get(id.toLowerCase());
                if (item == null) {
                    skipped++;
                    Airdrops.LOG.warn("config/" + FILE + " line " + n + ": unknown item " + id
                            + " (skipped)");
                    continue;
                }
                // Missing trailing columns fall back to weight 10, min 1, max equal to min, and
                // enchant 0. For example, "supply | stone | 0 | 20" yields weight 20 with stacks
                // of exactly 1.
                int weight = p.length > 3 ? Integer.parseInt(p[3]) : 10;
                int min = p.length > 4 ? Integer.parseInt(p[4]) : 1;
                int max = p.length > 5 ? Integer.parseInt(p[5]) : min;
                int ench = p.length > 6 ? Integer.parseInt(p[6]) : 0;
                if (weight <= 0) continue;
                min = Math.max(1, min);
                // min is raised to at least 1 and max to at least min, so "min 5 max 2" becomes a
                // fixed stack of 5.
                Entry e = new Entry(item, weight, min, Math.max(min, max), Math.max(0, ench));
                // The tier is resolved only after the item is found. A bad tier name then throws
                // from tiers() and is counted by the catch below.
                for (Tier t : tiers(p[0])) POOLS.get(t).add(e);
            } catch (RuntimeException ex) {
                skipped++;
                Airdrops.LOG.warn("config/" + FILE + " line " + n + " is not valid: " + line);
            }
        }
        Airdrops.LOG.info("Custom airdrop loot: " + entries0() + " entries"
                + (replace ? " (replace mode)" : "") + (skipped > 0 ? ", " + skipped + " skipped" : ""));
    }

    /** entries() without calling load(). */
    private static int entries0() {
        int n = 0;
        for (List<Entry> l : POOLS.values()) n += l.size();
        return n;
    }

    private static List<Tier> tiers(String s) {
        // "all" or "*" adds the entry to every tier. Tier ids are matched without regard to case,
        // and anything else throws.
        if (s.equalsIgnoreCase("all") || s.equals("*")) return Arrays.asList(Tier.values());
        for (Tier t : Tier.values()) if (t.id.equalsIgnoreCase(s)) return Arrays.asList(t);
        throw new IllegalArgumentException(s);
    }

    /** Roll this tier's items into the crate. additive mode: a few picks on top of the modded
     *  roll, replace mode: the whole content. */
    public static synchronized void fill(Container c, Tier tier, ServerLevel level, long seed) {
        load();
        List<Entry> l = POOLS.get(tier);
        // Returning here keeps the weighted draw below from running on an empty pool, where
        // nextInt(0) would throw.
        if (l.isEmpty()) return;
        RandomSource r = RandomSource.create(seed);
        int[] rolls = ROLLS.get(tier);
        // Defaults grow with the tier's ordinal. Ordinal 2 gives {3, 5} in add mode and {9, 12} in
        // replace mode.
        if (rolls == null) { // sensible defaults: crates scale with tier
            rolls = replace ? new int[] { 7 + tier.ordinal(), 10 + tier.ordinal() }
                    : new int[] { 2 + tier.ordinal() / 2, 3 + tier.ordinal() };
        }
        int total = 0;
        for (Entry e : l) total += e.weight;
        // Draws a number in [lo, hi] inclusive, so {3, 5} yields 3, 4 or 5 picks.
        int count = rolls[0] + r.nextInt(rolls[1] - rolls[0] + 1);
        for (int i = 0; i < count; i++) {
            // Weighted pick: with weights 20, 8 and 5 (total 33) and k = 25, subtracting 20 leaves
            // 5, then subtracting 8 gives -3, so the second entry is chosen. Starting pick at the
            // first entry only covers the loop finding nothing.
            int k = r.nextInt(total);
            Entry pick = l.get(0);
            for (Entry e : l) {
                k -= e.weight;
                if (k < 0) {
                    pick = e;
                    break;
                }
            }
            ItemStack stack = new ItemStack(pick.item);
            // The stack size is drawn in [min, max] and then capped at the item's own maximum, so
            // an entry of 4 to 10 for an unstackable item gives 1.
            stack.setCount(Math.min(stack.getMaxStackSize(), pick.min + r.nextInt(pick.max - pick.min + 1)));
            if (pick.ench > 0) {
                try {
                    stack = ModdedLoot.enchant(r, stack, pick.ench, level);
                } catch (RuntimeException ignored) {
                    // an unenchanted item beats losing the whole crate
                }
            }
            // The same RandomSource is passed on, so placement also follows the seed.
            ModdedLoot.put(c, stack, r);
        }
    }

    private static final String[] TEMPLATE = new String[] {
            "# Skyward Airdrops - custom crate loot (works the same on every Minecraft version of the mod)",
            "#",
            "# One item per line:   tier | item id | meta | weight | min | max | enchant level",
            "#   tier           supply, military, legendary or all",
            "#   item id        any item, also from other mods (modid:item). Unknown items are skipped, so the file is safe",
            "#                  when a mod is removed. The log says which lines were skipped.",
            "#   meta           damage/metadata value (Minecraft 1.7.10 - 1.12.2 only, e.g. ammo or ore variants). Use 0 otherwise.",
            "#   weight         how likely the item is compared to the other lines of the same tier",
            "#   min / max      stack size",
            "#   enchant level  0 = none, otherwise random enchantments like an enchanting table at that level (30 = max table)",
            "#",
            "# mode | add        (default) the lines below are EXTRA rolls on top of the built-in loot and the modded loot",
            "# mode | replace    tiers that have at least one line here only drop the items of this file",
            "# rolls | tier | min | max     how many items a crate of that tier gets from this file",
            "#                              (default: add 2-3 / 2-4 / 3-5, replace 7-10 / 8-11 / 9-12)",
            "#",
            "# Run /airdrop reload after editing (no restart needed). Crates that were already opened keep their items.",
            "#",
            "# Examples (remove the # to use them):",
            "# mode | add",
            "# rolls | legendary | 3 | 6",
            "# supply    | minecraft:cooked_beef     | 0 | 20 | 4 | 10 | 0",
            "# military  | minecraft:crossbow        | 0 | 8  | 1 | 1  | 30",
            "# legendary | minecraft:netherite_ingot | 0 | 5  | 1 | 2  | 0",
            "# all       | modid:some_item           | 0 | 10 | 8 | 16 | 0",
            "" };
}
