/*
 * Server-side tests of the airdrop command and the random airdrop schedule, run through Host
 * console lines with the printed output checked. Several tests change config values through
 * Host.config and restore them in finally blocks. The restored values are written out as literals,
 * so changing a default also means changing them here. The tests cover permission, argument
 * bounds, tier suggestions, the random player choice, the tier roll and scheduled drop timing.
 */
package net.valreren.airdrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.util.RandomSource;
import org.junit.jupiter.api.Test;

class CommandTest {

    @Test
    void callLaunchesAPlaneForOpsOnly() throws Exception {
        Host h = new Host();
        String out = h.run("join Alex op", "join Bob", "/airdrop call ~ ~10 ~ supply 2");
        // A count of 2 lists the tier twice in the announcement.
        assertTrue(out.contains("[Server] Airdrop inbound: [SUPPLY, SUPPLY] at 0, 64, 0"), out);
        assertTrue(out.contains("[Alex] chat: [Server: Airdrop inbound"), out);
        // The second player joined without op, so no announcement reaches their chat.
        assertFalse(out.contains("[Bob] chat"), out);
        assertTrue(out.contains("spawned toniairdrops:cargo_plane"), out);
        // The non-op's command is rejected as unknown, and a count of 9 is over the bound of 8, so
        // nothing spawns. Tier completion offers four choices.
        out = h.run("Bob /airdrop next", "/airdrop call ~ ~ ~ supply 9", "suggest /airdrop call ~ ~ ~ ");
        assertTrue(out.contains("[Bob] chat: error: Unknown or incomplete command"), out);
        assertTrue(out.contains("Integer must not be more than 8, found 9"), out);
        assertFalse(out.contains("spawned"), out);
        assertTrue(out.contains("suggestions: [supply, military, legendary, random]"), out);
    }

    @Test
    void randomPicksAPlayerUnderOpenSky() throws Exception {
        Host h = new Host();
        String out = h.run("join Alex op", "tp Alex the_nether 0 40 0", "/airdrop random");
        assertTrue(out.contains("No valid player for a random airdrop"), out);
        out = h.run("tp Alex overworld 0 64 0", "/airdrop random");
        assertTrue(out.contains("Random airdrop inbound near Alex"), out);
        Matcher m = Pattern.compile("drop zone (-?\\d+), (-?\\d+)").matcher(out);
        assertTrue(m.find(), out);
        // The zone is printed in block coordinates, so adding 0.5 measures from the block's centre
        // to the origin where the player stands. That distance must lie between 31 and 81.
        double d = Math.hypot(Integer.parseInt(m.group(1)) + 0.5, Integer.parseInt(m.group(2)) + 0.5);
        assertTrue(d >= 31 && d <= 81, "distance " + d);
    }

    @Test
    void tierRollFollowsTheConfigChances() throws Exception {
        RandomSource r = RandomSource.create();
        try {
            Host.config("randomLegendaryChance", "100");
            // At 100 the legendary chance yields legendary while military keeps its default. With
            // both chances at 0 the roll yields supply.
            assertEquals(Tier.LEGENDARY, AirdropManager.rollTier(r));
            Host.config("randomLegendaryChance", "0");
            Host.config("randomMilitaryChance", "100");
            assertEquals(Tier.MILITARY, AirdropManager.rollTier(r));
            Host.config("randomMilitaryChance", "0");
            assertEquals(Tier.SUPPLY, AirdropManager.rollTier(r));
        } finally {
            Host.config("randomLegendaryChance", "8");
            Host.config("randomMilitaryChance", "32");
        }
    }

    @Test
    void scheduledDropsAndNext() throws Exception {
        Host h = new Host();
        try {
            // With the minimum and maximum both 1 minute, the interval is exactly 1200 ticks.
            Host.config("randomIntervalMinMinutes", "1");
            Host.config("randomIntervalMaxMinutes", "1");
            // Before any tick no drop is scheduled. After one tick next reports 1 min, and 1200
            // more ticks reach the drop.
            String out = h.run("join Alex op", "/airdrop next", "tick 1", "/airdrop next", "tick 1200");
            assertTrue(out.contains("No random airdrop scheduled yet."), out);
            assertTrue(out.contains("Next random airdrop in 1 min."), out);
            assertTrue(out.contains("spawned toniairdrops:cargo_plane") && out.contains("drop zone"), out);
            Host.config("randomIntervalMaxMinutes", "2");
            Host.config("randomIntervalMinMinutes", "2");
            AirdropManager.clear(h.server);
            // 1201 ticks left round up to 2 minutes, 1199 to 1
            out = h.run("tick 1200", "/airdrop next", "tick 2", "/airdrop next");
            assertTrue(out.contains("Next random airdrop in 2 min.\n") && out.contains("Next random airdrop in 1 min."), out);
            // While ticks are frozen the countdown does not reach a drop, even over 5000 ticks.
            h.server.tickRateManager().setFrozen(true);
            out = h.run("tick 5000");
            h.server.tickRateManager().setFrozen(false);
            assertFalse(out.contains("spawned"), out);
            // With random drops off, 3000 ticks pass without a spawn, well over the 2-minute
            // interval, and next names the config as the reason.
            Host.config("randomDrops", "false");
            out = h.run("tick 3000", "/airdrop next");
            assertFalse(out.contains("spawned"), out);
            assertTrue(out.contains("Random airdrops are disabled in the config."), out);
        } finally {
            Host.config("randomDrops", "true");
            Host.config("randomIntervalMinMinutes", "25");
            Host.config("randomIntervalMaxMinutes", "50");
        }
    }
}
