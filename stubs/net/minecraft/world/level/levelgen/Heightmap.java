// Stand-in for the game: height maps.
package net.minecraft.world.level.levelgen;

public final class Heightmap {
    private Heightmap() {}

    public enum Types { MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES }
}
