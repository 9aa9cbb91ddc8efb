/*
 * Handles a thrown signal flare that flies under ordinary projectile physics until it strikes a
 * block face or 80 ticks pass. Either event calls land(), which sets the synced LANDED flag, stops
 * the flare, turns off gravity and plays the ignite sound on the server. A landed flare skips
 * projectile movement and burns for its life count before the server discards it. Clients read
 * LANDED to choose how dense the smoke and particles are and to add a crackling sound. The life
 * count and the landed flag are saved and restored.
 */
package net.valreren.airdrops.entity;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrowableItemProjectile;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.valreren.airdrops.Airdrops;
import net.valreren.airdrops.Data;

public class SignalFlareEntity extends ThrowableItemProjectile {
    private static final EntityDataAccessor<Boolean> LANDED =
            SynchedEntityData.defineId(SignalFlareEntity.class, EntityDataSerializers.BOOLEAN);

    /**
     * Remaining burn time in ticks once landed. The spawning constructor replaces the default, and
     * the supply crate passes 20 * 120 = 2400.
     */
    private int life = 1800;

    public SignalFlareEntity(EntityType<? extends SignalFlareEntity> type, Level level) {
        super(type, level);
    }

    /**
     * Constructor used for spawned flares. It sets the starting position, the remaining life and
     * an initial toss velocity.
     */
    public SignalFlareEntity(Level level, double x, double y, double z, Vec3 toss, int life) {
        super(Airdrops.FLARE.get(), x, y, z, level, new ItemStack(Airdrops.SIGNAL_FLARE.get()));
        this.life = life;
        setDeltaMovement(toss);
    }

    @Override
    protected Item getDefaultItem() {
        return Airdrops.SIGNAL_FLARE.get();
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder b) {
        super.defineSynchedData(b);
        b.define(LANDED, false);
    }

    public boolean landed() {
        return entityData.get(LANDED);
    }

    private void land() {
        entityData.set(LANDED, true);
        setDeltaMovement(Vec3.ZERO);
        setNoGravity(true);
        // The sound plays on the server with a null player, so every nearby client hears it.
        if (!level().isClientSide()) {
            level().playSound(null, getX(), getY(), getZ(),
                    Airdrops.FLARE_IGNITE.get(), SoundSource.NEUTRAL, 1.5f, 1f);
        }
    }

    @Override
    public void tick() {
        // A landed flare runs only baseTick, which skips projectile motion and hit checks. The
        // pre-decrement means a life of 1 reaches 0 and is discarded on that same tick.
        if (landed()) {
            baseTick();
            if (!level().isClientSide() && --life <= 0) {
                discard();
            }
        } else {
            super.tick();
            // After 80 ticks in flight (4 seconds) the server forces a landing. Re-checking
            // landed() skips this when super.tick() already landed the flare through onHit on this
            // tick.
            if (!level().isClientSide() && tickCount > 80 && !landed()) {
                land();
            }
        }
        if (level().isClientSide()) {
            clientTick();
        }
    }

    private void clientTick() {
        double x = getX(), y = getY() + 0.15, z = getZ();
        // A landed flare sends two particles per tick and a flying one sends one. The second
        // effect runs every 2 ticks when landed and every 3 otherwise.
        int n = landed() ? 2 : 1;
        for (int i = 0; i < n; i++) {
            Airdrops.client.fx(level(), Airdrops.SPARK, x, y, z,
                    (random.nextDouble() - 0.5) * 0.18,
                    0.08 + random.nextDouble() * 0.12,
                    (random.nextDouble() - 0.5) * 0.18);
        }
        if (tickCount % (landed() ? 2 : 3) == 0) {
            Airdrops.client.fx(level(), Airdrops.SMOKE, x, y + 0.2, z,
                    0, 0.1 + random.nextDouble() * 0.04, 0);
        }
        // Every 16 ticks a landed flare plays a local fire sound, with pitch between 1.6 and 1.9.
        if (landed() && tickCount % 16 == 0) {
            level().playLocalSound(x, y, z, SoundEvents.FIRE_AMBIENT, SoundSource.NEUTRAL,
                    0.8f, 1.6f + random.nextFloat() * 0.3f, false);
        }
    }

    @Override
    protected void onHit(HitResult hit) {
        // Hits on entities, and any hit after landing, are ignored.
        if (landed() || hit.getType() != HitResult.Type.BLOCK) {
            return;
        }
        BlockHitResult b = (BlockHitResult) hit;
        Vec3 at = b.getLocation();
        // Sets the flare 0.12 blocks off the struck face along its normal. For example, a hit at y
        // 64.0 on a top face (step y 1) leaves it at y 64.12.
        setPos(at.x + b.getDirection().getStepX() * 0.12,
               at.y + b.getDirection().getStepY() * 0.12,
               at.z + b.getDirection().getStepZ() * 0.12);
        land();
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double d) {
        // Renders out to 128 blocks.
        return d < 128.0 * 128.0;
    }

    /**
     * A missing Life key keeps the current value. A saved Landed flag restores the synced flag and
     * turns gravity off; it does not replay the sound or reset the velocity.
     */
    private void read(Data.In in) {
        life = in.getInt("Life", life);
        if (in.getBool("Landed", false)) {
            entityData.set(LANDED, true);
            setNoGravity(true);
        }
    }

    @Override
    public void addAdditionalSaveData(ValueOutput out) {
        super.addAdditionalSaveData(out);
        out.putInt("Life", life);
        out.putBoolean("Landed", landed());
    }

    @Override
    public void readAdditionalSaveData(ValueInput in) {
        // The parent projectile data is read first, then this entity's own keys.
        super.readAdditionalSaveData(in);
        read(Data.in(in));
    }
}
