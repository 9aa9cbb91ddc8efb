// Stand-in for the game: an entity in a level, with position, motion, synced data, block
// collision and saving.
package net.minecraft.world.entity;

import com.google.gson.JsonArray;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.core.UUIDUtil;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private static int nextId;
    private final EntityType<?> type;
    private Level level;
    protected final SynchedEntityData entityData;
    protected final RandomSource random = RandomSource.create();
    private final InterpolationHandler interpolation;
    public int tickCount;
    public boolean noPhysics;
    private boolean noGravity;
    private double x, y, z;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot, xRot;
    private boolean onGround;
    public boolean verticalCollisionBelow, horizontalCollision;
    private boolean removed;
    private int id = ++nextId;
    protected UUID uuid = UUID.randomUUID();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder b = new SynchedEntityData.Builder(this);
        defineSynchedData(b);
        entityData = b.build();
        interpolation = createInterpolationHandler();
    }

    protected abstract void defineSynchedData(SynchedEntityData.Builder b);
    protected abstract void readAdditionalSaveData(ValueInput in);
    protected abstract void addAdditionalSaveData(ValueOutput out);

    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {}
    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public SynchedEntityData getEntityData() { return entityData; }
    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public UUID getUUID() { return uuid; }
    public RandomSource getRandom() { return random; }
    public Component getName() { return Component.translatable("entity." + type.id().getNamespace() + "." + type.id().getPath()); }

    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public Vec3 position() { return new Vec3(x, y, z); }
    public BlockPos blockPosition() { return BlockPos.containing(x, y, z); }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public void snapTo(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); this.yRot = yRot; this.xRot = xRot; }
    public float getYRot() { return yRot; }
    public void setYRot(float r) { yRot = r; }
    public float getXRot() { return xRot; }
    public void setXRot(float r) { xRot = r; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 v) { deltaMovement = v; }
    public void setDeltaMovement(double x, double y, double z) { deltaMovement = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }
    public boolean isNoGravity() { return noGravity; }
    public void setNoGravity(boolean b) { noGravity = b; }
    /**
     * Any fluid at the block position counts here, lava included; the game checks only water and
     * updates it during the tick.
     */
    public boolean isInWater() { return !level.getFluidState(blockPosition()).isEmpty(); }
    public boolean isRemoved() { return removed; }
    /**
     * This only sets a flag here; the game also takes the entity out of the level.
     */
    public void discard() { removed = true; }
    public boolean shouldBeSaved() { return !removed; }
    public boolean isPickable() { return false; }
    /**
     * The limit is a fixed 64 blocks here; the game scales it by the bounding box size and a view
     * scale.
     */
    public boolean shouldRenderAtSqrDistance(double d) { return d < 64 * 64; }
    protected InterpolationHandler createInterpolationHandler() { return null; }
    public InterpolationHandler getInterpolation() { return interpolation; }
    public double distanceToSqr(double px, double py, double pz) { double dx = x - px, dy = y - py, dz = z - pz; return dx * dx + dy * dy + dz * dz; }
    public double distanceToSqr(Entity e) { return distanceToSqr(e.x, e.y, e.z); }

    public Vec3 getLookAngle() {
        float p = xRot * Mth.DEG_TO_RAD, yw = -yRot * Mth.DEG_TO_RAD;
        return new Vec3(Math.sin(yw) * Math.cos(p), -Math.sin(p), Math.cos(yw) * Math.cos(p));
    }

    public void tick() { baseTick(); }

    /** Falling far out of the world removes the entity. */
    public void baseTick() { if (y < level.getMinY() - 64) discard(); }

    /** Moves by v, stopping on solid blocks below, above and to the side. */
    public void move(MoverType type, Vec3 v) {
        horizontalCollision = false;
        if (noPhysics) {
            setPos(x + v.x, y + v.y, z + v.z);
            return;
        }
        double ny = y + v.y;
        boolean below = false;
        // Only the block column holding the entity's origin is tested, not the full bounding box
        // the game collides with.
        int bx = Mth.floor(x), bz = Mth.floor(z);
        if (v.y < 0) {
            for (int by = (int) Math.ceil(y) - 1; by >= Mth.floor(ny); by--) {
                if (level.getBlockState(new BlockPos(bx, by, bz)).blocksMotion() && by + 1 > ny && by + 1 <= y + 1.0E-7) {
                    ny = by + 1;
                    below = true;
                    break;
                }
            }
        } else if (v.y > 0 && level.getBlockState(BlockPos.containing(x, ny + type().height, z)).blocksMotion()) {
            // Moving up into a block cancels the whole vertical step; the game moves the entity up
            // to the ceiling.
            ny = y;
        }
        double nx = x + v.x, nz = z + v.z;
        // A blocked target cancels both horizontal axes; the game resolves each axis separately,
        // so entities slide along walls.
        if (level.getBlockState(BlockPos.containing(nx, ny + 0.01, nz)).blocksMotion()) {
            nx = x;
            nz = z;
            horizontalCollision = true;
        }
        setPos(nx, ny, nz);
        onGround = below;
        verticalCollisionBelow = below;
    }

    private EntityType<?> type() { return type; }

    public void save(ValueOutput out) {
        out.putString("id", type.id().toString());
        JsonArray pos = new JsonArray();
        pos.add(x);
        pos.add(y);
        pos.add(z);
        out.json().add("Pos", pos);
        JsonArray motion = new JsonArray();
        motion.add(deltaMovement.x);
        motion.add(deltaMovement.y);
        motion.add(deltaMovement.z);
        out.json().add("Motion", motion);
        // Yaw and pitch are stored under separate keys; the game writes them together as a
        // two-element Rotation list.
        out.putFloat("Yaw", yRot);
        out.putFloat("Pitch", xRot);
        out.putBoolean("NoGravity", noGravity);
        out.putInt("Age", tickCount);
        out.store("UUID", UUIDUtil.CODEC, uuid);
        addAdditionalSaveData(out);
    }

    public void load(ValueInput in, JsonArray pos, JsonArray motion) {
        setPos(pos.get(0).getAsDouble(), pos.get(1).getAsDouble(), pos.get(2).getAsDouble());
        deltaMovement = new Vec3(motion.get(0).getAsDouble(), motion.get(1).getAsDouble(), motion.get(2).getAsDouble());
        yRot = in.getFloatOr("Yaw", 0);
        xRot = in.getFloatOr("Pitch", 0);
        noGravity = in.getBooleanOr("NoGravity", false);
        tickCount = in.getIntOr("Age", 0);
        uuid = in.read("UUID", UUIDUtil.CODEC).orElse(uuid);
        readAdditionalSaveData(in);
    }

    @Override public String toString() {
        return String.format(java.util.Locale.ROOT, "%s#%d at %.1f %.1f %.1f", type, id, x, y, z);
    }
}
