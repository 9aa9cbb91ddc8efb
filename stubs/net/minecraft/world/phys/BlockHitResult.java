// Stand-in for the game: a hit on a block face.
package net.minecraft.world.phys;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockHitResult extends HitResult {
    private final Direction direction;
    private final BlockPos pos;

    public BlockHitResult(Vec3 location, Direction direction, BlockPos pos) { super(location); this.direction = direction; this.pos = pos; }

    public Direction getDirection() { return direction; }
    public BlockPos getBlockPos() { return pos; }
    /**
     * Always BLOCK here, while the game reports MISS for a miss result.
     */
    @Override public Type getType() { return Type.BLOCK; }
}
