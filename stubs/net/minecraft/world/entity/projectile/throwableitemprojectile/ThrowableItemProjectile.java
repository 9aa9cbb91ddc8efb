// Stand-in for the game: a thrown item that flies with gravity and hits blocks.
package net.minecraft.world.entity.projectile.throwableitemprojectile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Extends Entity directly, unlike the game's class, which extends ThrowableProjectile and so
 * carries an owner.
 */
public abstract class ThrowableItemProjectile extends Entity {
    private static final EntityDataAccessor<ItemStack> ITEM = SynchedEntityData.defineId(ThrowableItemProjectile.class, EntityDataSerializers.ITEM_STACK);

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, Level level) { super(type, level); }

    protected ThrowableItemProjectile(EntityType<? extends ThrowableItemProjectile> type, double x, double y, double z, Level level, ItemStack item) {
        this(type, level);
        setPos(x, y, z);
        entityData.set(ITEM, item.copy());
    }

    protected abstract Item getDefaultItem();

    public ItemStack getItem() { ItemStack s = entityData.get(ITEM); return s.isEmpty() ? new ItemStack(getDefaultItem()) : s; }

    @Override protected void defineSynchedData(SynchedEntityData.Builder b) { b.define(ITEM, ItemStack.EMPTY); }

    /** Flies one tick: a block on the way is hit at its face, else the motion is applied, then gravity and drag. */
    @Override public void tick() {
        super.tick();
        Vec3 v = getDeltaMovement();
        // Only blocks are checked, by sampling the path; the game's thrown items also hit
        // entities.
        HitResult hit = clip(position(), position().add(v));
        if (hit != null) onHit(hit);
        else setPos(getX() + v.x, getY() + v.y, getZ() + v.z);
        if (isRemoved()) return;
        v = getDeltaMovement().scale(0.99);
        setDeltaMovement(isNoGravity() ? v : v.add(0, -0.03, 0));
    }

    private BlockHitResult clip(Vec3 from, Vec3 to) {
        int steps = (int) Math.ceil(to.subtract(from).length() * 8) + 1;
        BlockPos last = BlockPos.containing(from.x, from.y, from.z);
        for (int i = 1; i <= steps; i++) {
            Vec3 p = from.add(to.subtract(from).scale((double) i / steps));
            BlockPos b = BlockPos.containing(p.x, p.y, p.z);
            if (b.equals(last)) continue;
            if (level().getBlockState(b).blocksMotion()) {
                Direction face = b.getY() < last.getY() ? Direction.UP : b.getY() > last.getY() ? Direction.DOWN
                        : b.getX() < last.getX() ? Direction.EAST : b.getX() > last.getX() ? Direction.WEST
                        : b.getZ() < last.getZ() ? Direction.SOUTH : Direction.NORTH;
                double hx = face == Direction.EAST ? b.getX() + 1 : face == Direction.WEST ? b.getX() : p.x;
                double hy = face == Direction.UP ? b.getY() + 1 : face == Direction.DOWN ? b.getY() : p.y;
                double hz = face == Direction.SOUTH ? b.getZ() + 1 : face == Direction.NORTH ? b.getZ() : p.z;
                return new BlockHitResult(new Vec3(hx, hy, hz), face, b);
            }
            last = b;
        }
        return null;
    }

    /**
     * Empty in this stub, while the game's projectile passes each hit on to onHitBlock or
     * onHitEntity.
     */
    protected void onHit(HitResult hit) {}

    @Override public void addAdditionalSaveData(ValueOutput out) { ItemStack.saveTo(out.child("Item"), getItem()); }
    @Override public void readAdditionalSaveData(ValueInput in) { in.child("Item").ifPresent(c -> entityData.set(ITEM, ItemStack.loadFrom(c))); }
}
