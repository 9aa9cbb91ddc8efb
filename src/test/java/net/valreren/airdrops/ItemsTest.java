/*
 * Tests of the mod's three items, each on a fresh Host: a test feeds console lines through
 * Host.run and asserts on the printed text, or looks up overworld block entities afterwards. The
 * cases cover a signal flare that lands, burns and is removed; a military ration eaten twice; the
 * airdrop caller from radio chat through plane spawn to landed crates; and the caller refusing in
 * the nether and under a stone roof.
 */
package net.valreren.airdrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.valreren.airdrops.block.AirdropCrateBlockEntity;
import net.valreren.airdrops.entity.SignalFlareEntity;
import org.junit.jupiter.api.Test;

class ItemsTest {

    @Test
    void flareLandsBurnsAndGoes() throws Exception {
        Host h = new Host();
        ServerLevel l = h.server.overworld();
        // The flare starts at y 66 with a small upward and sideways velocity, so it has to fall a
        // little before the ignite line appears.
        l.addFreshEntity(new SignalFlareEntity(l, 0.5, 66, 0.5, new Vec3(0.1, 0.2, 0), 5));
        String out = h.run("tick 40");
        // The ignite line must appear, and 64.1 must follow it in the output, which ties the
        // ignition to where the flare came to rest; the removal line must come later still.
        int lit = out.indexOf("sound toniairdrops:flare.ignite at ");
        assertTrue(lit > 0 && out.indexOf("64.1", lit) > 0, out);
        assertTrue(out.indexOf("removed toniairdrops:signal_flare") > lit, out);
    }

    @Test
    void rationFeedsAndGivesItsEffects() throws Exception {
        String out = new Host().run("join Alex", "give Alex toniairdrops:military_ration 2", "use Alex", "tick 40", "use Alex", "tick 40");
        String effects = "effects [regeneration 2 for 200 ticks, absorption 2 for 1200 ticks, resistance 1 for 600 ticks]";
        assertTrue(out.contains("Alex ate toniairdrops:military_ration: food 20, " + effects), out);
        // A later match of the effects text, ending at a line break, than the first one means the
        // second ration also gave all three effects.
        assertTrue(out.lastIndexOf(effects + "\n") > out.indexOf(effects), out);
    }

    @Test
    void callerBringsAThreeCratePlane() throws Exception {
        Host h = new Host();
        String out = h.run("join Alex", "give Alex toniairdrops:airdrop_caller", "use Alex");
        // The first use answers with radio chat and leaves the hand empty, so the caller is used
        // up.
        assertTrue(out.contains("[Alex] chat: [RADIO]") && out.contains("SUCCESS, held now empty"), out);
        // Together with the next line this places the confirm sound exactly 100 ticks after the
        // call: none after 99, present after one more.
        assertFalse(h.run("tick 99").contains("radio.confirm"));
        assertTrue(h.run("tick 1").contains("[Alex] hears sound toniairdrops:radio.confirm"));
        assertTrue(h.run("tick 50").contains("spawned toniairdrops:cargo_plane"));
        // A second caller given and used while the first call is still running prints nothing to
        // use.
        assertTrue(h.run("give Alex toniairdrops:airdrop_caller", "use Alex").contains("nothing to use"));
        // After 50 more ticks the same held caller does call, and 600 ticks follow before the
        // crates are searched.
        out = h.run("tick 50", "use Alex", "tick 600");
        assertTrue(out.contains("SUCCESS, held now empty"), out);
        Set<Tier> tiers = new HashSet<>();
        // Searches an 81 by 81 square at y 64 around the origin; the tiers found must together be
        // every Tier value.
        for (int x = -40; x <= 40; x++) for (int z = -40; z <= 40; z++) {
            if (h.server.overworld().getBlockEntity(new BlockPos(x, 64, z)) instanceof AirdropCrateBlockEntity be) tiers.add(be.tier());
        }
        assertEquals(Set.of(Tier.values()), tiers);
    }

    @Test
    void callerNeedsSignalAndOpenSky() throws Exception {
        Host h = new Host();
        String out = h.run("join Alex", "give Alex toniairdrops:airdrop_caller", "tp Alex the_nether 0 40 0", "use Alex");
        assertTrue(out.contains("[Alex] action bar: No radio signal in this dimension.") && out.contains("sound minecraft:entity.villager.no"), out);
        // Back in the overworld, a stone block at y 70 above the player closes the sky.
        out = h.run("tp Alex overworld 0 64 0", "setblock 0 70 0 minecraft:stone", "use Alex");
        assertTrue(out.contains("[Alex] action bar: You need an open sky to call an airdrop."), out);
        // A refused call must leave the one caller in the hand.
        assertTrue(out.contains("FAIL, held now 1 toniairdrops:airdrop_caller"), out);
        // FlightTest.count over the tooltip output, with a line break followed by two spaces as
        // the marker, must give 3.
        assertEquals(3, FlightTest.count(h.run("tooltip toniairdrops:airdrop_caller"), "\n  "));
    }
}
