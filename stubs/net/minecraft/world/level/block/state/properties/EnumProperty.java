// Stand-in for the game: makes enum properties.
package net.minecraft.world.level.block.state.properties;

import java.util.List;

public final class EnumProperty {
    private EnumProperty() {}

    public static <T extends Enum<T>> Property<T> create(String name, List<T> values) { return new Property<>(name, values); }
}
