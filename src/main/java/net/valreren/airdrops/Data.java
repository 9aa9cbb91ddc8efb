/*
 * Gives entity and block-entity save code one small key/value interface for writing and reading,
 * with adapters that forward each call to a ValueOutput or ValueInput. The two int-array helpers
 * convert a UUID to and from four ints, ordered from the high bits to the low bits.
 */
package net.valreren.airdrops;

import com.mojang.serialization.Codec;

import java.util.UUID;

import net.minecraft.core.NonNullList;
import net.minecraft.core.UUIDUtil;
import net.minecraft.world.ContainerHelper;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

/**
 * Neutral save/load contract over ValueOutput and ValueInput, so the entity and
 * block-entity save logic is shared.
 */
public final class Data {

    private Data() {}

    /** Adapts a ValueOutput onto the Data.Out contract. */
    public static Out out(ValueOutput output) {
        return new Out() {
            @Override public void putInt(String k, int v) { output.putInt(k, v); }
            @Override public void putBool(String k, boolean v) { output.putBoolean(k, v); }
            @Override public void putString(String k, String v) { output.putString(k, v); }
            @Override public void putDouble(String k, double v) { output.putDouble(k, v); }
            // UUIDs are stored through UUIDUtil.CODEC rather than as a plain primitive, and
            // getUUID reads them back with the same codec.
            @Override public void putUUID(String k, UUID v) { output.store(k, UUIDUtil.CODEC, v); }
            @Override public void items(NonNullList<ItemStack> i) { ContainerHelper.saveAllItems(output, i); }
        };
    }

    /** Adapts a ValueInput onto the neutral read contract. */
    public static In in(ValueInput input) {
        return new In() {
            // Only string, int and double reads are tried. The key counts as present as soon as
            // any of them finds a value of that type.
            @Override public boolean has(String k) { return input.getString(k).isPresent() || input.getInt(k).isPresent() || input.read(k, Codec.DOUBLE).isPresent(); }
            @Override public int getInt(String k, int d) { return input.getIntOr(k, d); }
            @Override public boolean getBool(String k, boolean d) { return input.getBooleanOr(k, d); }
            // An absent key reads as an empty string rather than null.
            @Override public String getString(String k) { return input.getStringOr(k, ""); }
            @Override public double getDouble(String k, double d) { return input.getDoubleOr(k, d); }
            // Returns null when the key is absent or does not decode as a UUID.
            @Override public UUID getUUID(String k) { return input.read(k, UUIDUtil.CODEC).orElse(null); }
            @Override public void items(NonNullList<ItemStack> i) { ContainerHelper.loadAllItems(input, i); }
        };
    }

    static int[] uuidToInts(UUID id) {
        long m = id.getMostSignificantBits(), l = id.getLeastSignificantBits();
        // Splits the two longs into four ints, high word first: index 0 is the top 32 bits of the
        // most significant half, and index 3 is the bottom 32 bits of the least significant half.
        return new int[] { (int) (m >> 32), (int) m, (int) (l >> 32), (int) l };
    }

    static UUID uuidFromInts(int[] a) {
        // Any array that is not exactly four ints gives null instead of a partial UUID.
        if (a == null || a.length != 4) return null;
        // The low words are masked with 0xFFFFFFFFL so sign extension cannot spill into the high
        // bits. Without the mask, a[1] = -1 would widen to all ones and overwrite a[0]'s half.
        return new UUID(((long) a[0] << 32) | (a[1] & 0xFFFFFFFFL), ((long) a[2] << 32) | (a[3] & 0xFFFFFFFFL));
    }

    /** Writing side. */
    public interface Out {
        void putInt(String key, int value);

        void putBool(String key, boolean value);

        void putString(String key, String value);

        void putDouble(String key, double value);

        void putUUID(String key, UUID value);

        void items(NonNullList<ItemStack> items);
    }

    /** Reading side, mirroring {@link Out}. */
    public interface In {
        boolean has(String key);

        int getInt(String key, int def);

        boolean getBool(String key, boolean def);

        String getString(String key);

        double getDouble(String key, double def);

        UUID getUUID(String key);

        void items(NonNullList<ItemStack> items);
    }
}
