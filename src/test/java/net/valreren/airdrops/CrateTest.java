/*
 * Server-side tests of placed crates and their loot: opening, taking items, breaking, and the
 * custom and modded loot lists. Crates are placed with setblock and NBT that names the tier, a
 * loot table and a seed. They are then opened and emptied through Host console lines. withLoot
 * rewrites the custom loot file only for the length of its code, and config changes are undone in
 * finally, so each test leaves the shared files and settings as it found them.
 */
package net.valreren.airdrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.SimpleContainer;
import org.junit.jupiter.api.Test;

class CrateTest {

    static final String LEGENDARY = "setblock 5 64 5 toniairdrops:airdrop_crate {\"Tier\":\"legendary\",\"LootTable\":\"toniairdrops:crates/legendary\",\"LootSeed\":\"7\"}";

    /** The last menu a console line printed. */
    static String menu(String out) {
        // The last occurrence is used, so the menu from a later open in the same output wins. A
        // missing menu fails the test.
        int i = out.lastIndexOf("menu: ");
        assertTrue(i >= 0, out);
        return out.substring(i + 6, out.indexOf('\n', i));
    }

    interface Code { void run() throws Exception; }

    /** Runs the code with the custom loot file holding the lines. */
    static void withLoot(String lines, Code code) throws Exception {
        Path f = Path.of("config/toniairdrops-loot.txt");
        // The old text is saved and written back in finally. The file must already exist, since
        // readString throws if it does not.
        String was = Files.readString(f);
        try {
            Files.writeString(f, lines);
            // Invalidated after both writes, before the code runs and again once the old text is
            // back.
            CustomLoot.invalidate();
            code.run();
        } finally {
            Files.writeString(f, was);
            CustomLoot.invalidate();
        }
    }

    @Test
    void crateOpensOnceWithItsLootAndGoesWhenEmptied() throws Exception {
        Host h = new Host();
        String out = h.run("join Alex op", LEGENDARY, "open Alex 5 64 5");
        assertTrue(out.contains("[Alex] opened menu \"Legendary Crate\"") && out.contains("sound toniairdrops:crate.open"), out);
        String menu = menu(out);
        assertTrue(menu.contains("minecraft:diamond_sword {") && menu.contains("testgear:"), menu);
        out = h.run("close Alex", "open Alex 5 64 5");
        // Only the first open plays the open sound; the second shows an identical menu.
        assertFalse(out.contains("crate.open"), out);
        assertEquals(menu, menu(out));
        Matcher slot = Pattern.compile("\\[(\\d+)\\]").matcher(menu);
        while (slot.find()) h.run("take Alex " + slot.group(1));
        assertTrue(h.run("close Alex", "block 5 64 5").contains("block 5 64 5: minecraft:air"));
    }

    @Test
    void emptyCrateStaysWhenRemovalIsOffAndBreakingDropsItems() throws Exception {
        Host h = new Host();
        String menu = menu(h.run("join Alex op", LEGENDARY, "open Alex 5 64 5"));
        String out = h.run("close Alex", "break 5 64 5");
        // Breaking the full crate drops one item entity per bracketed slot in the menu.
        assertEquals(menu.split("\\[").length - 1, FlightTest.count(out, "spawned minecraft:item"), out);
        try {
            Host.config("removeEmptyCrates", "false");
            out = h.run(LEGENDARY, "open Alex 5 64 5");
            Matcher slot = Pattern.compile("\\[(\\d+)\\]").matcher(menu(out));
            while (slot.find()) h.run("take Alex " + slot.group(1));
            assertTrue(h.run("close Alex", "block 5 64 5").contains("toniairdrops:airdrop_crate"));
        } finally {
            Host.config("removeEmptyCrates", "true");
        }
    }

    @Test
    void customLootGoesIntoNewCrates() throws Exception {
        // The first line has seven fields and becomes the one entry; the second has no separators
        // and is the one skipped line.
        withLoot("legendary | minecraft:torch | 0 | 5 | 2 | 4 | 0\nlegendary torch\n", () -> {
            String out = new Host().run("join Alex op", "/airdrop reload", LEGENDARY, "open Alex 5 64 5");
            assertTrue(out.contains(": 1 custom loot entries, 1 lines skipped (see the log)."), out);
            assertTrue(menu(out).contains("minecraft:torch"), out);
        });
    }

    @Test
    void customLootFieldsAndBadLines() throws Exception {
        withLoot(String.join("\n", "# comment", "mode | replace", "rolls | supply | 5 | 2", "supply | stone | 0 | 20",
                "supply | minecraft:nope | 0 | 5", "supply | bread | 0 | 0", "suply | bread | 0 | 5", "supply | bread | 0 | x",
                "all | apple | 0 | 5 | 5 | 2", "military | diamond_sword | 0 | 5 | 1 | 1 | 30"), () -> {
            assertEquals(5, CustomLoot.entries());
            assertEquals(3, CustomLoot.skipped());
            assertTrue(CustomLoot.replaces(Tier.SUPPLY));
            var level = new Host().server.overworld();
            SimpleContainer c = new SimpleContainer(27);
            CustomLoot.fill(c, Tier.SUPPLY, level, 1);
            int n = 0;
            for (int i = 0; i < 27; i++) {
                String s = c.getItem(i).toString();
                if (c.getItem(i).isEmpty()) continue;
                n++;
                // With replace on for supply, every filled slot holds either 1 stone or 5 apples
                // and nothing from the normal loot.
                assertTrue(s.equals("1 minecraft:stone") || s.equals("5 minecraft:apple"), s);
            }
            assertEquals(5, n);
            c = new SimpleContainer(27);
            CustomLoot.fill(c, Tier.MILITARY, level, 2);
            // Any sword placed in the military crate must print with a brace, meaning it carries
            // extra data.
            for (int i = 0; i < 27; i++) if (c.getItem(i).toString().contains("sword")) assertTrue(c.getItem(i).toString().contains("{"), c.getItem(i).toString());
        });
    }

    static String kinds() {
        Map<String, String> m = new TreeMap<>();
        // Keys are item paths in a TreeMap, so the printed string is sorted and stable across
        // runs.
        for (ModdedLoot.Entry e : ModdedLoot.entries()) m.put(BuiltInRegistries.ITEM.getKey(e.item).getPath(), e.kind.name());
        return m.toString();
    }

    @Test
    void moddedItemsAreClassifiedAndBlacklisted() throws Exception {
        try {
            ModdedLoot.invalidate();
            // Ten test items, each sorted into one kind.
            assertEquals("{blocked_gem=MATERIAL, cutlass=WEAPON, jerky=FOOD, longbow=WEAPON, pick=TOOL, plate=ARMOR, relic=RARE, "
                    + "ruby=MATERIAL, steel=MATERIAL, trophy=RARE}", kinds());
            // Entries are trimmed and empty ones ignored, so the padded list removes only
            // blocked_gem. A bare namespace with different case then removes every item of that
            // namespace.
            Host.config("moddedLootBlacklist", " testgear:blocked_gem,, ");
            ModdedLoot.invalidate();
            assertFalse(kinds().contains("blocked_gem"), kinds());
            Host.config("moddedLootBlacklist", "TestGear");
            ModdedLoot.invalidate();
            assertEquals("{}", kinds());
        } finally {
            Host.config("moddedLootBlacklist", "");
            ModdedLoot.invalidate();
        }
    }
}
