/*
 * Drops a supply crate through a server-side state machine: FREEFALL, then CHUTE after 12 ticks,
 * then LANDED on contact with the ground, then a placed crate block after COLLAPSE_TICKS more
 * ticks. setup supplies the tier, the horizontal aim point the chute steers toward, the owner and
 * a radio flag. On landing, landingEffects plays sound and particles and throws a signal flare.
 * becomeBlock places the block, seeds its block entity and may broadcast a radio line. Tier and
 * state are synced so clients can draw falling particles, and stateStart records when the state
 * last changed. All server-side fields are saved.
 */
package net.valreren.airdrops.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.InterpolationHandler;
import net.minecraft.world.entity.LinearInterpolationHandler;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.valreren.airdrops.Airdrops;
import net.valreren.airdrops.Data;
import net.valreren.airdrops.Mc;
import net.valreren.airdrops.Radio;
import net.valreren.airdrops.Tier;
import net.valreren.airdrops.block.AirdropCrateBlock;
import net.valreren.airdrops.block.AirdropCrateBlockEntity;

public class SupplyCrateEntity extends Entity {
    /**
     * State codes stored in the synced STATE byte.
     */
    public static final int FREEFALL = 0;
    public static final int CHUTE = 1;
    public static final int LANDED = 2;

    /**
     * Ticks the crate spends in LANDED before becomeBlock replaces it.
     */
    public static final int COLLAPSE_TICKS = 34;

    private static final float TWO_PI = (float) (Math.PI * 2.0);

    private static final EntityDataAccessor<Byte> TIER =
            SynchedEntityData.defineId(SupplyCrateEntity.class, EntityDataSerializers.BYTE);
    private static final EntityDataAccessor<Byte> STATE =
            SynchedEntityData.defineId(SupplyCrateEntity.class, EntityDataSerializers.BYTE);

    /**
     * Target point for steering under the chute. Only its x and z are used; when it is null,
     * steering is skipped.
     */
    private Vec3 aim;
    private UUID owner;
    private boolean radio;

    /**
     * Server-side ticks since the last setState. stateStart holds the tickCount at which STATE
     * last changed on this side.
     */
    private int stateTicks;
    public int stateStart;

    /**
     * Target position and the remaining step count for the client-side smoothing in clientTick.
     */
    private int lerpSteps;
    private double lerpX;
    private double lerpY;
    private double lerpZ;

    public SupplyCrateEntity(EntityType<? extends SupplyCrateEntity> type, Level level) {
        super(type, level);
    }

    public void setup(Tier tier, Vec3 aim, UUID owner, boolean radio) {
        // The tier is stored as its ordinal and turned back into a tier by Tier.byId in tier().
        entityData.set(TIER, (byte) tier.ordinal());
        this.aim = aim;
        this.owner = owner;
        this.radio = radio;
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder b) {
        b.define(TIER, (byte) 0).define(STATE, (byte) 0);
    }

    public Tier tier() {
        return Tier.byId(entityData.get(TIER));
    }

    public int state() {
        return entityData.get(STATE);
    }

    private void setState(int s) {
        entityData.set(STATE, (byte) s);
        // Every state change restarts the tick counter that both the FREEFALL and LANDED timers
        // read.
        stateTicks = 0;
    }

    @Override
    public void onSyncedDataUpdated(EntityDataAccessor<?> key) {
        super.onSyncedDataUpdated(key);
        // Runs whenever STATE changes, whether by a local set or by an incoming sync. It stamps
        // the current tickCount so each side knows how long the state has lasted.
        if (STATE.equals(key)) {
            stateStart = tickCount;
        }
    }

    @Override
    public void tick() {
        super.tick();

        // Clients only smooth position and draw effects; all physics and state changes run on the
        // server.
        if (level().isClientSide()) {
            clientTick();
            return;
        }

        stateTicks++;
        Vec3 v = getDeltaMovement();
        int state = state();

        if (state == FREEFALL) {
            // Horizontal speed keeps 95% per tick and vertical speed falls by 0.06 per tick. From
            // rest, after 12 ticks vy is -0.72 and the chute opens.
            v = new Vec3(v.x * 0.95, v.y - 0.06, v.z * 0.95);
            if (stateTicks >= 12) {
                setState(CHUTE);
                level().playSound(null, getX(), getY() + 3, getZ(),
                        Airdrops.CHUTE_OPEN.get(), SoundSource.NEUTRAL, 4f, 0.9f + random.nextFloat() * 0.2f);
            }
        } else if (state == CHUTE) {
            // Vertical speed closes 12% of the gap to -0.17 per tick, or to -0.07 in water. From
            // -0.72, the next tick gives -0.72 + 0.55 * 0.12 = -0.654.
            double fall = isInWater() ? -0.07 : -0.17;
            double vy = v.y + (fall - v.y) * 0.12;
            Vec3 h = new Vec3(v.x, 0, v.z);
            Vec3 want = Vec3.ZERO;
            if (aim != null) {
                // The desired horizontal speed is 0.03 per block of distance, capped at 0.2. At 5
                // blocks it is 0.15, and at 10 blocks the 0.3 is capped to 0.2. Within 0.3 blocks
                // the desired speed is zero.
                Vec3 to = new Vec3(aim.x - getX(), 0, aim.z - getZ());
                double d = to.length();
                if (d > 0.3) {
                    double s = Math.min(0.2, d * 0.03);
                    want = to.scale(s / d);
                }
            }
            // Horizontal velocity moves 7% of the way toward the desired vector each tick, so the
            // crate turns gradually.
            h = h.add(want.subtract(h).scale(0.07));
            v = new Vec3(h.x, vy, h.z);
        } else {
            // A landed crate is held still. Once its counter reaches COLLAPSE_TICKS it becomes a
            // block, and the return skips the rest of the tick because the entity has been
            // discarded.
            v = Vec3.ZERO;
            if (stateTicks >= COLLAPSE_TICKS) {
                becomeBlock();
                return;
            }
        }
        setDeltaMovement(v);

        // Only falling states move. Ground contact switches the crate to LANDED. Falling 16 blocks
        // below the world's minimum y discards it. After 3000 ticks in the air, the crate is
        // turned into a block wherever it is.
        if (state != LANDED) {
            move(MoverType.SELF, v);
            boolean down = onGround() || verticalCollisionBelow;
            if (down) {
                setState(LANDED);
                setDeltaMovement(Vec3.ZERO);
                landingEffects();
            } else if (getY() < Mc.minY(level()) - 16) {
                discard();
            } else if (tickCount > 3000) {
                becomeBlock();
            }
        }
    }

    private void landingEffects() {
        ServerLevel sl = (ServerLevel) level();
        sl.playSound(null, getX(), getY(), getZ(),
                Airdrops.CRATE_LAND.get(), SoundSource.BLOCKS, 2.5f, 0.9f + random.nextFloat() * 0.2f);
        // Dust of the block below appears only when that block is not air. The cloud and poof
        // particles always appear.
        BlockState below = level().getBlockState(Mc.blockPos(this).below());
        if (!below.isAir()) {
            sl.sendParticles(new BlockParticleOption(ParticleTypes.BLOCK, below),
                    getX(), getY() + 0.1, getZ(), 40, 0.6, 0.1, 0.6, 0.15);
        }
        sl.sendParticles(ParticleTypes.CLOUD, getX(), getY() + 0.2, getZ(), 18, 0.8, 0.1, 0.8, 0.06);
        sl.sendParticles(ParticleTypes.POOF, getX(), getY() + 0.3, getZ(), 12, 0.5, 0.2, 0.5, 0.05);

        // One random angle places the flare 0.7 blocks out from the crate and tosses it outward at
        // 0.07 and upward at 0.15. The flare burns for 2400 ticks.
        float a = random.nextFloat() * TWO_PI;
        Vec3 toss = new Vec3(Mth.cos(a) * 0.07, 0.15, Mth.sin(a) * 0.07);
        sl.addFreshEntity(new SignalFlareEntity(sl, getX() + Mth.cos(a) * 0.7,
                getY() + 0.3, getZ() + Mth.sin(a) * 0.7, toss, 20 * 120));
    }

    private void becomeBlock() {
        Level lv = level();
        BlockPos pos = Mc.blockPos(this);
        int top = Mc.maxY(lv) - 1;
        // Climbs from the crate's own block position until Mc.canReplace accepts the state there,
        // stopping one block under the maximum y.
        while (pos.getY() < top && !Mc.canReplace(lv.getBlockState(pos))) {
            pos = pos.above();
        }
        Direction facing = Direction.fromYRot(Mc.yRot(this));
        BlockState st = Airdrops.CRATE_BLOCK.get().defaultBlockState()
                .setValue(AirdropCrateBlock.FACING, facing);
        // The block entity receives the tier and a random seed only when setBlock reports success.
        // The entity is discarded either way.
        if (lv.setBlock(pos, st, Block.UPDATE_ALL)) {
            BlockEntity be = lv.getBlockEntity(pos);
            if (be instanceof AirdropCrateBlockEntity cbe) {
                cbe.setup(tier(), random.nextLong());
            }
        }
        if (radio) {
            Radio.Line line = Radio.pick(Radio.Kind.LANDED, random);
            List<ServerPlayer> who = new ArrayList<>();
            // The owner always hears the call, anyone else only within 160 blocks.
            for (ServerPlayer p : ((ServerLevel) lv).players()) {
                // Distance is compared squared, so 160 blocks becomes 25600.
                if (p.getUUID().equals(owner) || p.distanceToSqr(this) < 160.0 * 160.0) {
                    who.add(p);
                }
            }
            // The message is the chosen line plus the final block coordinates, such as [10, 64,
            // -3].
            Radio.say(line, who, "[" + pos.getX() + ", " + pos.getY() + ", " + pos.getZ() + "]");
        }
        discard();
    }

    private void clientTick() {
        // Each tick covers 1/lerpSteps of the remaining distance. With 3 steps that is one third,
        // then half of the rest, then the rest.
        if (lerpSteps > 0) {
            double x = getX() + (lerpX - getX()) / lerpSteps;
            double y = getY() + (lerpY - getY()) / lerpSteps;
            double z = getZ() + (lerpZ - getZ()) / lerpSteps;
            lerpSteps--;
            setPos(x, y, z);
        }
        int state = state();
        // Landed crates stop drawing falling particles. Only LEGENDARY crates add end rod
        // sparkles, every third tick.
        if (state == LANDED) {
            return;
        }
        Tier t = tier();
        Airdrops.client.fx(level(), Airdrops.SPARK, getX(), getY() - 0.1, getZ(),
                (random.nextDouble() - 0.5) * 0.12, -0.05 - random.nextDouble() * 0.05, (random.nextDouble() - 0.5) * 0.12);
        if (tickCount % 3 == 0) {
            Airdrops.client.fx(level(), Airdrops.SMOKE, getX(), getY() - 0.2, getZ(),
                    0, -0.02, 0);
        }
        if (t == Tier.LEGENDARY && tickCount % 3 == 0) {
            level().addParticle(ParticleTypes.END_ROD,
                    getX() + (random.nextDouble() - 0.5), getY() + random.nextDouble(), getZ() + (random.nextDouble() - 0.5),
                    0, 0, 0);
        }
    }

    private void lerp(double x, double y, double z, float yRot, int steps) {
        this.lerpX = x;
        this.lerpY = y;
        this.lerpZ = z;
        // Smoothing always spreads over at least 3 ticks, whatever step count is passed in.
        this.lerpSteps = Math.max(steps, 3);
        Mc.setYRot(this, yRot);
    }

    @Override
    protected InterpolationHandler createInterpolationHandler() {
        return LinearInterpolationHandler.create(this);
    }

    @Override
    public boolean shouldRenderAtSqrDistance(double d) {
        return d < 256.0 * 256.0;
    }

    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        return false;
    }

    @Override
    public boolean isPickable() {
        return false;
    }

    private void read(Data.In in) {
        // Missing keys fall back to tier 0, FREEFALL and a zero counter. StateTicks is restored so
        // a freefall or landing countdown resumes where it stopped.
        entityData.set(TIER, (byte) in.getInt("Tier", 0));
        entityData.set(STATE, (byte) in.getInt("State", FREEFALL));
        stateTicks = in.getInt("StateTicks", 0);
        // The aim point is rebuilt only when AimX was saved, which write() does only when aim is
        // not null. The owner is likewise written only when set.
        if (in.has("AimX")) {
            aim = new Vec3(in.getDouble("AimX", 0), in.getDouble("AimY", 0), in.getDouble("AimZ", 0));
        }
        owner = in.getUUID("Owner");
        radio = in.getBool("Radio", false);
    }

    private void write(Data.Out out) {
        out.putInt("Tier", entityData.get(TIER));
        out.putInt("State", entityData.get(STATE));
        out.putInt("StateTicks", stateTicks);
        if (aim != null) {
            out.putDouble("AimX", aim.x);
            out.putDouble("AimY", aim.y);
            out.putDouble("AimZ", aim.z);
        }
        if (owner != null) {
            out.putUUID("Owner", owner);
        }
        out.putBool("Radio", radio);
    }

    @Override
    protected void readAdditionalSaveData(ValueInput in) {
        read(Data.in(in));
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput out) {
        write(Data.out(out));
    }

    public float sway(float partial, float axis) {
        // Adds getId() * 13 to the time so crates do not sway in step. The result is a sine of
        // amplitude 7 with a period of about 90 ticks (2π / 0.07), and axis shifts its phase.
        float t = tickCount + partial + getId() * 13;
        return Mth.sin(t * 0.07f + axis) * 7f;
    }
}
