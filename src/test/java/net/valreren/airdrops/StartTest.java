/*
 * Checks that starting the mod registers its entities, block, block entity, items, creative tab,
 * every sound including one per Radio.Line, and the airdrop command, and writes the config file
 * with its default comments. A second test checks that an out-of-range config value is clamped.
 */
package net.valreren.airdrops;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import org.junit.jupiter.api.Test;

class StartTest {

    /**
     * Builds an identifier in the mod's namespace from the given path, as every registry lookup
     * below needs.
     */
    static Identifier id(String path) { return Identifier.fromNamespaceAndPath(Airdrops.ID, path); }

    @Test
    void modStartRegistersEverything() throws Exception {
        Host host = new Host();
        for (String e : new String[] {"cargo_plane", "supply_crate", "signal_flare"}) assertTrue(BuiltInRegistries.ENTITY_TYPE.containsKey(id(e)), e);
        assertTrue(BuiltInRegistries.BLOCK.containsKey(id("airdrop_crate")));
        assertTrue(BuiltInRegistries.BLOCK_ENTITY_TYPE.containsKey(id("airdrop_crate")));
        for (String i : new String[] {"airdrop_caller", "military_ration", "signal_flare"}) assertTrue(BuiltInRegistries.ITEM.containsKey(id(i)), i);
        assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.containsKey(id(Airdrops.ID)));
        for (String s : new String[] {"plane.engine", "crate.chute_open", "crate.land", "flare.ignite", "crate.open"}) assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(id(s)), s);
        // Each radio line needs its own sound, registered as radio followed by a dot and the
        // line's id.
        for (Radio.Line l : Radio.Line.values()) assertTrue(BuiltInRegistries.SOUND_EVENT.containsKey(id("radio." + l.id)), l.id);
        assertTrue(host.server.getCommands().getDispatcher().getRoot().getChild("airdrop") != null);
        String cfg = Files.readString(Path.of("config/toniairdrops.properties"));
        // The config file is written with a default comment directly above each value, here
        // planeAltitude at 64.
        assertTrue(cfg.contains("# default: 64\nplaneAltitude=64"), cfg);
    }

    @Test
    void configValuesAreClampedToTheirRange() throws Exception {
        // 500 is above the range, so the value read back is clamped to 200; the finally puts 64
        // back, because the mod is loaded once per JVM and later tests reuse this config.
        Host.config("planeAltitude", "500");
        try {
            assertTrue(AirdropConfig.ALTITUDE.get() == 200);
        } finally {
            Host.config("planeAltitude", "64");
        }
    }
}
