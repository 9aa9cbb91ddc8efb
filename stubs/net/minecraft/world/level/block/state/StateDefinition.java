// Stand-in for the game: the properties of a block and their first values.
package net.minecraft.world.level.block.state;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.level.block.state.properties.Property;

public record StateDefinition(Map<Property<?>, Comparable<?>> defaults) {
    public static class Builder {
        private final Map<Property<?>, Comparable<?>> map = new LinkedHashMap<>();

        public Builder add(Property<?>... props) { for (Property<?> p : props) map.put(p, p.values().get(0)); return this; }
        public StateDefinition build() { return new StateDefinition(map); }
    }
}
