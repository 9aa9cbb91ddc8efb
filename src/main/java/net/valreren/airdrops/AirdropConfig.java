/*
 * Declares the airdrop server settings as typed values on one properties-backed Config, each with
 * a key, a default and a description, and each integer also with a lower and upper bound. Other
 * classes call get() at the moment they need a value, so after init reloads the file the new
 * values apply on their next read. /airdrop reload calls init.
 */
package net.valreren.airdrops;

import net.valreren.tonicore.Config;

/**
 * Server config, {@code config/toniairdrops.properties}.
 *
 * <p>Defaults: every 25-50 minutes a plane drops one crate 32-80 blocks from a random player;
 * 8% Legendary, 32% Military, otherwise Supply.
 */
public final class AirdropConfig {

    private static final Config CFG = Config.of("toniairdrops");

    // -- when and where a random airdrop comes in ---------------------------------------

    public static final Config.Value<Boolean> RANDOM_DROPS = CFG.bool("randomDrops", true,
            "Random airdrops: a cargo plane drops a supply crate near a random player from time to time.");
    /**
     * 24 * 60 caps both interval bounds at 1440 minutes, one day; scheduleNext raises the maximum
     * to the minimum when it is set lower, so 40 and 30 give a fixed 40 minutes.
     */
    public static final Config.Value<Integer> RANDOM_MIN_MINUTES = CFG.integer("randomIntervalMinMinutes", 25, 1, 24 * 60,
            "Minimum minutes between two random airdrops.");
    public static final Config.Value<Integer> RANDOM_MAX_MINUTES = CFG.integer("randomIntervalMaxMinutes", 50, 1, 24 * 60,
            "Maximum minutes between two random airdrops.");
    /**
     * When the maximum is set below this minimum, randomDrop raises it to the minimum, so every
     * random drop then lands exactly that far away.
     */
    public static final Config.Value<Integer> RANDOM_MIN_DISTANCE = CFG.integer("randomMinDistance", 32, 8, 160,
            "Random airdrops land at least this many blocks away from the chosen player.");
    public static final Config.Value<Integer> RANDOM_MAX_DISTANCE = CFG.integer("randomMaxDistance", 80, 8, 160,
            "Random airdrops land at most this many blocks away from the chosen player.");

    // -- what they carry ----------------------------------------------------------------

    public static final Config.Value<Integer> LEGENDARY_CHANCE = CFG.integer("randomLegendaryChance", 8, 0, 100,
            "Percent chance that a random airdrop carries a Legendary crate.");
    /**
     * Counted on top of LEGENDARY_CHANCE in rollTier: with 8 and 32, a roll of 0-7 is Legendary,
     * 8-39 is Military and 40-99 is Supply; when the two add up to 100 or more, Supply never
     * comes.
     */
    public static final Config.Value<Integer> MILITARY_CHANCE = CFG.integer("randomMilitaryChance", 32, 0, 100,
            "Percent chance that a random airdrop carries a Military crate (otherwise a Supply crate).");

    // -- how the drop looks -------------------------------------------------------------

    public static final Config.Value<Integer> ALTITUDE = CFG.integer("planeAltitude", 64, 30, 200,
            "How many blocks above the drop zone the cargo plane flies.");

    // -- how present it is --------------------------------------------------------------

    public static final Config.Value<Boolean> ANNOUNCE = CFG.bool("announceInChat", true,
            "Write the radio messages in the chat (the voices always play).");
    public static final Config.Value<Boolean> BEAM = CFG.bool("lootBeam", true,
            "Unopened crates send a colored beam into the sky so they can be found from far away.");

    // -- loot ---------------------------------------------------------------------------

    public static final Config.Value<Boolean> MODDED_LOOT = CFG.bool("moddedLoot", true,
            "Crates also carry weapons, armor, tools, gems, ingots and food from the other mods installed.");
    public static final Config.Value<String> MODDED_BLACKLIST = CFG.string("moddedLootBlacklist", "",
            "Comma separated mod ids or item ids that never appear as modded loot (e.g. 'somemod,othermod:some_item').");
    public static final Config.Value<Boolean> REMOVE_EMPTY = CFG.bool("removeEmptyCrates", true,
            "An opened crate disappears when it is closed empty.");

    private AirdropConfig() {}

    /** Loads the file. */
    static void init() {
        // Rereads the file into every value; /airdrop reload runs this before it invalidates the
        // loot caches.
        CFG.load();
    }
}
