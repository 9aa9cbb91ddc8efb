/*
 * Flies a cargo plane across the world along a fixed horizontal velocity. The server sets that
 * velocity through setVelocity, which syncs only its x and z parts, and places the plane directly
 * with flyTo. Each client then advances its own copy by that velocity every tick, eases the synced
 * ramp flag into ramp/rampO, and emits exhaust particles. On the server, tick only counts down the
 * plane's lifetime. The plane takes no damage, cannot be picked, and is never written to disk.
 */
package net.valreren.airdrops.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.valreren.airdrops.Airdrops;
import net.valreren.airdrops.Mc;

public class CargoPlaneEntity extends Entity {
    /**
     * Synced horizontal velocity parts; the client moves the plane by these values in tick, not by
     * its own delta movement.
     */
    private static final EntityDataAccessor<Float> VX =
            SynchedEntityData.defineId(CargoPlaneEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> VZ =
            SynchedEntityData.defineId(CargoPlaneEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Boolean> RAMP =
            SynchedEntityData.defineId(CargoPlaneEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Ramp openness eased between 0 and 1 on the client; rampO keeps the previous tick's value so
     * the two can be blended between ticks.
     */
    public float ramp;
    public float rampO;

    private boolean soundStarted;

    public CargoPlaneEntity(EntityType<? extends CargoPlaneEntity> type, Level level) {
        super(type, level);
        this.noPhysics = true;
        this.setNoGravity(true);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder b) {
        b.define(VX, 0f).define(VZ, 0f).define(RAMP, false);
    }

    /**
     * Only x and z reach clients as floats, so velocity() rebuilds the vector with y forced to 0.
     * The full vector, y included, still goes into the server's delta movement.
     */
    public void setVelocity(Vec3 v) {
        entityData.set(VX, (float) v.x);
        entityData.set(VZ, (float) v.z);
        setDeltaMovement(v);
    }

    public Vec3 velocity() {
        return new Vec3(entityData.get(VX), 0.0, entityData.get(VZ));
    }

    /**
     * Writes the synced flag only when the requested state differs from the current one.
     */
    public void setRampOpen(boolean open) {
        if (entityData.get(RAMP) != open) {
            entityData.set(RAMP, open);
        }
    }

    /**
     * Teleports straight to the point, with no interpolation.
     */
    public void flyTo(Vec3 p) {
        setPos(p.x, p.y, p.z);
    }

    @Override
    public void tick() {
        // Client copies move themselves by the synced velocity. The server branch applies no
        // movement here and only discards the plane after 1200 ticks, which is 60 seconds at 20
        // ticks per second.
        if (level().isClientSide()) {
            Vec3 v = velocity();
            setPos(getX() + v.x, getY(), getZ() + v.z);

            this.rampO = ramp;
            // Moves at most 0.035 per tick toward the target, so a full open or close from 0 to 1
            // takes 29 ticks.
            ramp = Mth.approach(ramp, entityData.get(RAMP) ? 1f : 0f, 0.035f);
            // Guarded so planeAdded runs once per client entity instance, on its first client
            // tick.
            if (!soundStarted) {
                soundStarted = true;
                Airdrops.client.planeAdded(this);
            }
            exhaust();
        } else if (tickCount > 1200) {
            discard();
        }
    }

    private void exhaust() {
        // Builds a forward unit vector from the yaw, then a sideways vector perpendicular to it.
        // At yaw 0, forward is (0, 1) and sideways is (-1, 0).
        float yaw = Mc.yRot(this) * Mth.DEG_TO_RAD;
        double fx = -Mth.sin(yaw);
        double fz = Mth.cos(yaw);
        double rx = -fz, rz = fx;
        // Four emitters sit 6 and 11.5 blocks to each side, 3.4 blocks behind and 1.6 blocks up.
        // Each is pushed backward at 0.25 per tick, with a slight downward drift.
        for (double side : new double[]{-11.5, -6.0, 6.0, 11.5}) {
            double px = getX() + rx * side - fx * 3.4;
            double pz = getZ() + rz * side - fz * 3.4;
            Airdrops.client.fx(level(), Airdrops.EXHAUST_FX, px, getY() + 1.6, pz,
                    -fx * 0.25, -0.01, -fz * 0.25);
        }
    }

    // Snaps to the server position only when the client has drifted more than 8 blocks away.
    private void serverPos(double x, double y, double z, float yRot) {
        double dx = x - getX();
        double dy = y - getY();
        double dz = z - getZ();
        // 64 is the square of 8 blocks, so the comparison avoids a square root.
        if (dx * dx + dy * dy + dz * dz > 64.0) {
            setPos(x, y, z);
        }
        Mc.setYRot(this, yRot);
    }

    public boolean shouldRenderAtSqrDistance(double d) {
        // Renders out to 640 blocks, compared in squared distance.
        return d < 640.0 * 640.0;
    }

    @Override
    public boolean shouldBeSaved() {
        // Returning false keeps the plane out of chunk saves, so an unloaded plane does not come
        // back.
        return false;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
    }
}
