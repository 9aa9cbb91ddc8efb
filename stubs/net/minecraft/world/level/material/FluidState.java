// Stand-in for the game: the fluid in a block; the stand-in world has none.
package net.minecraft.world.level.material;

public record FluidState(boolean isEmpty) {
    public static final FluidState EMPTY = new FluidState(true);
}
