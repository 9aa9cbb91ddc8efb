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
            0xFF4FD15A, 0xFF7A8450, 0xFF3A3A34, 0xFFE8E4D8, 0xFF5E6B3C, 2),
    MILITARY("military",
            0xFF4A9BFF, 0xFF3F4F2E, 0xFFE0B020, 0xFFE8E4D8, 0xFFC0392B, 3),
    LEGENDARY("legendary",
            0xFFFFC21A, 0xFF22222A, 0xFFF2C14E, 0xFF1C1C1C, 0xFFE0A526, 5);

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
