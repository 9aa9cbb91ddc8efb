// Stand-in for the game: the UUID codec, as four ints.
package net.minecraft.core;

import com.google.gson.JsonArray;
import com.mojang.serialization.Codec;
import java.util.UUID;

public final class UUIDUtil {
    public static final Codec<UUID> CODEC = Codec.of(u -> {
        JsonArray a = new JsonArray();
        long m = u.getMostSignificantBits(), l = u.getLeastSignificantBits();
        for (long v : new long[] { m >> 32, m, l >> 32, l }) a.add((int) v);
        return a;
    }, e -> {
        JsonArray a = e.getAsJsonArray();
        if (a.size() != 4) throw new IllegalArgumentException("not 4 ints");
        return new UUID((long) a.get(0).getAsInt() << 32 | (a.get(1).getAsInt() & 0xFFFFFFFFL),
                (long) a.get(2).getAsInt() << 32 | (a.get(3).getAsInt() & 0xFFFFFFFFL));
    });

    private UUIDUtil() {}
}
