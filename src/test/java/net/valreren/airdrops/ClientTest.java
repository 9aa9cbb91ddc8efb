/*
 * Client-side tests that drive a Host in client mode through console lines and check the printed
 * render, particle and sound output with regular expressions. The first three tests call an
 * airdrop or place a crate, then inspect frames. The last builds a PlaneSound by hand against a
 * plane on a client level and steps its ticks directly. all pulls one number per match out of the
 * output, so each regex it gets must capture that number in group 1.
 */
package net.valreren.airdrops;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;
import net.valreren.airdrops.client.PlaneSound;
import net.valreren.airdrops.entity.CargoPlaneEntity;
import org.junit.jupiter.api.Test;

class ClientTest {

    /**
     * Returns every group 1 capture parsed as a float, in output order. The list is empty when
     * nothing matches, and Float.parseFloat throws if a capture is not a number.
     */
    static List<Float> all(String out, String regex) {
        List<Float> l = new ArrayList<>();
        Matcher m = Pattern.compile(regex).matcher(out);
        while (m.find()) l.add(Float.parseFloat(m.group(1)));
        return l;
    }

    @Test
    void planeIsDrawnHeardAndSmokes() throws Exception {
        String out = new Host().client().run("join Alex op", "/airdrop call ~ 64 ~20 supply 1", "tick 80", "frame");
        assertTrue(out.contains("[client] toniairdrops:cargo_plane at"), out);
        assertTrue(out.matches("(?s).*entity_cutout toniairdrops:textures/entity/hull.png: [1-9]\\d+ vertices.*"), out);
        assertTrue(out.contains("entity_translucent toniairdrops:textures/entity/white.png: 320 vertices"), out);
        assertTrue(out.matches("(?s).*particles minecraft:large_smoke x\\d+, .* colour \\(0.50, 0.50, 0.52\\).*"), out);
        List<Float> volume = all(out, "sound toniairdrops:plane.engine at .* volume (\\S+)");
        // Eighty ticks yield 80 engine sound lines, and the loop then requires the volume to rise
        // strictly at every step.
        assertEquals(80, volume.size());
        for (int i = 1; i < volume.size(); i++) assertTrue(volume.get(i) > volume.get(i - 1), volume.toString());
        assertTrue(all(out, "sound toniairdrops:plane.engine at .* pitch (\\S+)").get(0) > 1);
    }

    @Test
    void fallingCrateAndFlareAreDrawnWithTheirSmoke() throws Exception {
        Host h = new Host().client();
        String out = h.run("join Alex op", "/airdrop call ~ 64 ~20 legendary 1", "tick 300", "frame");
        assertTrue(out.contains("[client] toniairdrops:supply_crate at") && out.contains("toniairdrops:textures/entity/canopy.png"), out);
        // Only the red channel of the flare smoke is bounded, to between 0.70 and 0.99; green and
        // blue are fixed.
        assertTrue(out.matches("(?s).*particles minecraft:campfire_signal_smoke x\\d+, .* colour \\(0\\.[789]\\d, 0.16, 0.12\\).*"), out);
        assertTrue(out.contains("particles minecraft:end_rod"), out);
        out = h.run("tick 300", "frame");
        assertTrue(out.contains("toniairdrops:textures/item/signal_flare.png: 4 vertices"), out);
        assertTrue(out.contains("[client] sound minecraft:block.fire.ambient"), out);
    }

    @Test
    void crateLidEasesOpenOnceOpenedArrives() throws Exception {
        Host h = new Host().client();
        // Group 1 is the upper y bound of the lid's vertices, which stands in for how far the lid
        // has swung.
        String lid = "crate_wood.png: 48 vertices, x \\S+ y 0.00..(\\S+)";
        String out = h.run("join Alex op", "setblock 0 64 3 toniairdrops:airdrop_crate {\"Tier\":\"supply\",\"LootTable\":\"toniairdrops:crates/supply\",\"LootSeed\":\"1\"}",
                "tick 1", "frame", "open Alex 0 64 3", "close Alex", "tick 1", "frame 0.5", "frame 1", "tick 12", "frame", "tick 5", "frame");
        assertTrue(out.contains("beacon_beam.png: 16 vertices"), out);
        List<Float> y = all(out, lid);
        assertEquals(5, y.size(), out);
        // The first frame is drawn before the open, so 0.88 is the closed lid's top.
        assertEquals(0.88f, y.get(0));
        // frame 0.5 and frame 1 after the first lid tick, then past vertical and at rest at 108 degrees
        assertTrue(y.get(0) < y.get(1) && y.get(1) < y.get(2) && y.get(3) > 1.6f, y.toString());
        assertEquals(1.66f, y.get(4));
        assertEquals(1, FlightTest.count(out, "beacon_beam"), out);
    }

    @Test
    void planeSoundFollowsDistanceSpeedAndFadesOut() throws Exception {
        Host h = new Host().client();
        Minecraft.getInstance().gameRenderer.mainCamera().setPosition(Vec3.ZERO);
        CargoPlaneEntity plane = Mc.create(Airdrops.PLANE.get(), new ClientLevel(h.server.overworld()));
        plane.setPos(210, 0, 0);
        plane.setVelocity(new Vec3(-1, 0, 0));
        PlaneSound s = new PlaneSound(plane);
        // At 210 blocks out and moving one block per tick toward the camera at the origin, the
        // sound starts at volume 0.25 and pitch 1.07.
        assertEquals(0.25f, s.getVolume(), 1e-4);
        assertEquals(1.07f, s.getPitch(), 1e-4);
        plane.setPos(500, 0, 0);
        plane.setVelocity(new Vec3(3, 0, 0));
        s.tick();
        // One tick after the plane is moved to 500 blocks and sent away at three blocks per tick,
        // volume is down to 0.001 and pitch to 0.86.
        assertEquals(0.001f, s.getVolume(), 1e-6);
        assertEquals(0.86f, s.getPitch(), 1e-4);
        plane.setPos(0, 0, 0);
        plane.discard();
        // After discard, 19 ticks leave volume at 0.05 with the sound still playing, and the 20th
        // stops it.
        for (int i = 0; i < 19; i++) s.tick();
        assertEquals(0.05f, s.getVolume(), 1e-4);
        assertFalse(s.isStopped());
        s.tick();
        assertTrue(s.isStopped());
    }
}
