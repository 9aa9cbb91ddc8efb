/*
 * Checks that stopping and reloading a world keeps landed and falling supply crates, crate
 * contents and a burning signal flare, but not the cargo plane. The world folder of the first Host
 * is reopened by a second Host on the same path, and the reload's printout is captured.
 */
package net.valreren.airdrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.phys.Vec3;
import net.valreren.airdrops.entity.SignalFlareEntity;
import org.junit.jupiter.api.Test;

class SaveTest {

    @Test
    void stopSavesCratesAndFlaresButNotPlanes() throws Exception {
        Host h = new Host();
        ServerLevel l = h.server.overworld();
        l.addFreshEntity(new SignalFlareEntity(l, 8.5, 65, 8.5, Vec3.ZERO, 1000));
        // The menu text read after taking one stack from the crate at 5 64 5 is kept, to compare
        // against the reloaded crate; the second call just before the stop leaves a crate that
        // lands only after the reload.
        String menu = CrateTest.menu(h.run("join Alex op", "/airdrop call ~ 64 ~20 supply 1", CrateTest.LEGENDARY, "open Alex 5 64 5",
                "take Alex 6", "close Alex", "open Alex 5 64 5", "close Alex", "tick 320", "/airdrop call ~ 64 ~-20 supply 1"));
        h.run("stop");
        assertTrue(Files.readString(h.world.resolve("overworld.json")).contains("\"State\": 1"));
        Host[] again = new Host[1];
        // Captured around the constructor, since the saved entities print their spawn lines while
        // the reloaded server starts.
        String out = Host.capture(() -> again[0] = new Host(h.world));
        assertTrue(out.contains("spawned toniairdrops:supply_crate") && out.contains("spawned toniairdrops:signal_flare"), out);
        assertFalse(out.contains("cargo_plane"), out);
        out = again[0].run("join Alex op", "open Alex 5 64 5", "tick 400");
        // The crate was already opened before the stop, so opening it now must not play the open
        // sound again.
        assertFalse(out.contains("crate.open"), out);
        assertEquals(menu, CrateTest.menu(out));
        assertFalse(out.contains("flare.ignite at 8.5"), out);
        assertTrue(out.contains("sound toniairdrops:crate.land") && out.contains("-> toniairdrops:airdrop_crate"), out);
        // The saved flare, created with 1000 as its last argument, must still be removed within
        // the next 600 ticks.
        assertTrue(again[0].run("tick 600").contains("removed toniairdrops:signal_flare"));
    }
}
