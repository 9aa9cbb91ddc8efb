/*
 * Defines three crate tiers, each holding its display colours, how many modded slots
 * ModdedLoot.fill rolls, and its loot table id. byId and byName resolve a tier from an index or a
 * name.
 */
package net.valreren.airdrops;

import net.minecraft.resources.Identifier;
import net.valreren.tonicore.Ids;

/**
 * Crate tiers: ARGB colours for beam, body, trim and the two chute colours,
 * the number of modded loot slots and the crate loot table.
 */
public enum Tier {
    SUPPLY("supply",
            -11546278, -8747952, -12961228, -1514280, -10589380, 2),
    MILITARY("military",
            -11887617, -12628178, -2052064, -1514280, -4179669, 3),
    LEGENDARY("legendary",
            -15846, -14540246, -868018, -14935012, -2054874, 5);

    public final String id;
    public final int beam;
    public final int body;
    public final int trim;
    public final int chuteA;
    public final int chuteB;
    /** How many slots of the crate are rolled from other mods' loot. */
    public final int modded;
    public final Identifier loot;

    /**
     * The loot id is built from the tier id, giving toniairdrops:crates/military for MILITARY.
     */
    Tier(String id, int beam, int body, int trim, int chuteA, int chuteB, int modded) {
        this.id = id;
        this.beam = beam;
        this.body = body;
        this.trim = trim;
        this.chuteA = chuteA;
        this.chuteB = chuteB;
        this.modded = modded;
        this.loot = Ids.of("toniairdrops", "crates/" + id);
    }

    /**
     * floorMod wraps any index, negatives included: -1 gives LEGENDARY and 3 gives SUPPLY.
     */
    public static Tier byId(int index) {
        Tier[] all = values();
        return all[Math.floorMod(index, all.length)];
    }

    /**
     * Ids match regardless of case; an unknown name falls back to SUPPLY.
     */
    public static Tier byName(String name) {
        for (Tier t : values()) if (t.id.equalsIgnoreCase(name)) return t;
        return SUPPLY;
    }

    /**
     * LEGENDARY yields "container.toniairdrops.legendary".
     */
    public String langKey() {
        return "container.toniairdrops." + id;
    }
}
