// Stand-in for the game: a block state property with its values.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public record Property<T extends Comparable<T>>(String name, List<T> values) {
    public static String name(Object v) { return v instanceof net.minecraft.core.Direction d ? d.getSerializedName() : String.valueOf(v).toLowerCase(java.util.Locale.ROOT); }

    public T parse(String s) { for (T v : values) if (name(v).equals(s)) return v; return null; }
}
