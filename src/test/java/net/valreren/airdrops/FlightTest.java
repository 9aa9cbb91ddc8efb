/*
 * Server-side tests of an airdrop in flight: the plane dropping crates that land as blocks, one
 * crate entity followed through its states, and the radio line. The first test reads event lines
 * from the output, then scans the blocks around the origin. The second spawns a SupplyCrateEntity
 * by hand and steps single ticks to catch each state change. The other test classes use count too.
 */
package net.valreren.airdrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.valreren.airdrops.block.AirdropCrateBlock;
import net.valreren.airdrops.block.AirdropCrateBlockEntity;
import net.valreren.airdrops.entity.SupplyCrateEntity;
import org.junit.jupiter.api.Test;

class FlightTest {

    /**
     * The -1 limit keeps trailing empty pieces, so a match at the very end still counts, and quote
     * makes s match literally. For example, "a,b," split on "," gives three pieces and a count of
     * 2.
     */
    static int count(String out, String s) { return out.split(java.util.regex.Pattern.quote(s), -1).length - 1; }

    @Test
    void planeDropsCratesThatLandAsBlocks() throws Exception {
        Host h = new Host();
        String out = h.run("join Alex op", "/airdrop call 0 64 0 legendary 2", "tick 600");
        // Called at y 64, the plane appears at y 128.
        assertTrue(out.matches("(?s).*spawned toniairdrops:cargo_plane#\\d+ at \\S+ 128\\.0 .*"), out);
        assertTrue(out.contains("removed toniairdrops:cargo_plane"), out);
        assertEquals(2, count(out, "spawned toniairdrops:supply_crate"), out);
        assertEquals(2, count(out, "sound toniairdrops:crate.chute_open"), out);
        assertEquals(2, count(out, "sound toniairdrops:crate.land"), out);
        assertEquals(2, count(out, "spawned toniairdrops:signal_flare"), out);
        assertTrue(out.contains("[Alex] hears sound toniairdrops:radio.away"), out);
        int crates = 0;
        ServerLevel l = h.server.overworld();
        // Crates may land off the drop point, so a 25 by 25 area at y 64 is searched, counting
        // only legendary crate block entities.
        for (int x = -12; x <= 12; x++) for (int z = -12; z <= 12; z++) {
            if (l.getBlockEntity(new BlockPos(x, 64, z)) instanceof AirdropCrateBlockEntity be && be.tier() == Tier.LEGENDARY) crates++;
        }
        assertEquals(2, crates);
    }

    @Test
    void crateFallsOpensItsChuteLandsAndFacesItsHeading() throws Exception {
        Host h = new Host();
        ServerLevel l = h.server.overworld();
        SupplyCrateEntity crate = Mc.create(Airdrops.CRATE_ENTITY.get(), l);
        crate.setup(Tier.MILITARY, null, null, false);
        Mc.moveTo(crate, 0.5, 90, 0.5, 90, 0);
        l.addFreshEntity(crate);
        h.run("tick 11");
        // Eleven ticks keep the crate in free fall, and the twelfth opens the chute.
        assertEquals(SupplyCrateEntity.FREEFALL, crate.state());
        h.run("tick 1");
        assertEquals(SupplyCrateEntity.CHUTE, crate.state());
        // Up to 400 single ticks are allowed for landing; the loop stops as soon as LANDED is
        // seen.
        for (int i = 0; i < 400 && crate.state() != SupplyCrateEntity.LANDED; i++) h.run("tick 1");
        assertEquals(SupplyCrateEntity.LANDED, crate.state());
        assertEquals(64.0, crate.getY(), 1e-6);
        // After landing, the entity stays for COLLAPSE_TICKS. One tick short it still exists, and
        // the last tick removes it, leaving the block in its place.
        h.run("tick " + (SupplyCrateEntity.COLLAPSE_TICKS - 1));
        assertFalse(crate.isRemoved());
        h.run("tick 1");
        assertTrue(crate.isRemoved());
        BlockPos at = new BlockPos(0, 64, 0);
        assertEquals(Direction.WEST, l.getBlockState(at).getValue(AirdropCrateBlock.FACING));
        assertEquals(Tier.MILITARY, ((AirdropCrateBlockEntity) l.getBlockEntity(at)).tier());
    }

    @Test
    void radioPlaysTheVoiceAndWritesChatWhenAnnounced() throws Exception {
        Host h = new Host();
        h.run("join Alex");
        Radio.Line line = Radio.Line.values()[0];
        try {
            // The extra text is appended to the end of the chat line.
            String out = Host.capture(() -> Radio.say(line, h.server.getPlayerList().getPlayers(), "[zone]"));
            assertTrue(out.contains("[Alex] hears sound toniairdrops:radio." + line.id), out);
            assertTrue(out.contains("[Alex] chat: [RADIO] " + line.speaker.callsign + ": " + line.text + " [zone]"), out);
            Host.config("announceInChat", "false");
            // With announceInChat off the sound still plays, but no chat line is written.
            out = Host.capture(() -> Radio.say(line, h.server.getPlayerList().getPlayers(), null));
            assertTrue(out.contains("hears sound") && !out.contains("chat"), out);
        } finally {
            Host.config("announceInChat", "true");
        }
    }
}
