// Stand-in for the game: common block state properties.
package net.minecraft.world.level.block.state.properties;

import java.util.List;
import net.minecraft.core.Direction;

public final class BlockStateProperties {
    public static final Property<Direction> HORIZONTAL_FACING = EnumProperty.create("facing", List.of(Direction.NORTH, Direction.SOUTH, Direction.WEST, Direction.EAST));

    private BlockStateProperties() {}
}
