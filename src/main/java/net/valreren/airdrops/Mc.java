/*
 * Collects one-line wrappers over Minecraft world, entity and server calls, together with two
 * float angle constants, so callers use a single set of helpers for positions, build height,
 * rotation, sky checks and entity creation.
 */
package net.valreren.airdrops;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Thin wrappers over Minecraft world and entity calls.
 */
public final class Mc {

    /**
     * 2π as a float.
     */
    public static final float TWO_PI = 6.2831855F;
    /**
     * Degrees per radian (180/π) as a float. Multiply a radian angle by it to get degrees.
     */
    public static final float RAD_TO_DEG = 57.29578F;

    private Mc() {}

    /** Block that contains the entity's position. */
    public static BlockPos blockPos(Entity e) { return e.blockPosition(); }
    public static double x(Entity e) { return e.getX(); }
    public static double y(Entity e) { return e.getY(); }
    public static double z(Entity e) { return e.getZ(); }
    public static BlockPos blockAt(double x, double y, double z) { return BlockPos.containing(x, y, z); }
    public static BlockPos blockAt(Vec3 v) { return blockAt(v.x, v.y, v.z); }
    /** Center of the block's bottom face. */
    public static Vec3 bottomCenter(BlockPos p) { return new Vec3(p.getX() + 0.5, p.getY(), p.getZ() + 0.5); }
    /** Inclusive floor of the buildable range. */
    public static int minY(Level level) { return level.getMinY(); }
    /** Exclusive ceiling of the buildable range. */
    public static int maxY(Level level) { return level.getMaxY() + 1; }
    public static ServerLevel level(ServerPlayer p) { return p.level(); }
    /** Whether the level has skylight and no ceiling. */
    public static boolean openSky(Level level) { return level.dimensionType().hasSkyLight() && !level.dimensionType().hasCeiling(); }
    /** Whether a block state can be replaced, such as air. */
    public static boolean canReplace(BlockState s) { return s.canBeReplaced(); }

    /** Creates an entity of the given type, not yet positioned or added to the level. */
    public static <E extends Entity> E create(EntityType<E> type, Level level) {
        // Uses the TRIGGERED spawn reason. The caller still has to position the entity and add it
        // to the level.
        return type.create(level, EntitySpawnReason.TRIGGERED);
    }
    /**
     * snapTo sets the position and both rotations at once.
     */
    public static void moveTo(Entity e, double x, double y, double z, float yaw, float pitch) { e.snapTo(x, y, z, yaw, pitch); }
    public static float yRot(Entity e) { return e.getYRot(); }
    public static void setYRot(Entity e, float yaw) { e.setYRot(yaw); }
    public static boolean removed(Entity e) { return e.isRemoved(); }
    public static ServerLevel overworld(MinecraftServer server) { return server.overworld(); }
    /**
     * True while the server's tick rate manager is not running normally, as when ticks are frozen.
     */
    public static boolean frozen(MinecraftServer server) { return !server.tickRateManager().runsNormally(); }
}
