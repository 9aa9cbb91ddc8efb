// Stand-in for the game: a block with its property values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.properties.Property;

public final class BlockState {
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;

    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) { this.block = block; this.values = values; }

    public Block getBlock() { return block; }
    public boolean is(Block b) { return block == b; }
    /**
     * Counts any block that is neither solid nor replaceable-only as air by combining two
     * properties, where the game reads a separate air flag that its own air() sets.
     */
    public boolean isAir() { return !block.properties().solid && block.properties().replaceable; }
    public boolean canBeReplaced() { return block.properties().replaceable; }
    public boolean blocksMotion() { return block.properties().solid; }
    public Map<Property<?>, Comparable<?>> getValues() { return values; }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> p) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot get property " + p.name() + " as it does not exist in " + block);
        return (T) values.get(p);
    }

    /**
     * Builds a new state on every call and accepts any value, even one outside the property's
     * list, while the game returns its one shared state and throws for a value the property does
     * not allow, so states here must be compared with equals rather than ==.
     */
    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> p, V v) {
        if (!values.containsKey(p)) throw new IllegalArgumentException("Cannot set property " + p.name() + " as it does not exist in " + block);
        Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
        m.put(p, v);
        return new BlockState(block, m);
    }

    @Override public boolean equals(Object o) { return o instanceof BlockState s && s.block == block && s.values.equals(values); }
    @Override public int hashCode() { return Objects.hash(block, values); }

    @Override public String toString() {
        StringBuilder b = new StringBuilder(block.toString());
        if (!values.isEmpty()) {
            b.append('[');
            values.forEach((k, v) -> b.append(k.name()).append('=').append(Property.name(v)).append(','));
            b.setCharAt(b.length() - 1, ']');
        }
        return b.toString();
    }
}
