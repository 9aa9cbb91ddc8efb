// Stand-in for the game: the six directions.
package net.minecraft.core;

public enum Direction {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final int x, y, z;

    Direction(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    public int getStepX() { return x; }
    public int getStepY() { return y; }
    public int getStepZ() { return z; }
    public String getSerializedName() { return name().toLowerCase(java.util.Locale.ROOT); }

    /** South at 0, west at 90, north at 180, east at 270. */
    public static Direction fromYRot(double yRot) {
        return new Direction[] { SOUTH, WEST, NORTH, EAST }[Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4)];
    }

    /**
     * Up and down give 0 here; the game gives them 270.
     */
    public float toYRot() { return this == SOUTH ? 0 : this == WEST ? 90 : this == NORTH ? 180 : this == EAST ? 270 : 0; }
}
