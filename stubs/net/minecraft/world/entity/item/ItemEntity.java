// Stand-in for the game: a dropped stack lying in the world.
package net.minecraft.world.entity.item;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class ItemEntity extends Entity {
    public static final EntityType<ItemEntity> TYPE = Registry.register(BuiltInRegistries.ENTITY_TYPE, Identifier.withDefaultNamespace("item"),
            EntityType.Builder.<ItemEntity>of((EntityType.EntityFactory<ItemEntity>) ItemEntity::new, MobCategory.MISC).sized(0.25F, 0.25F).build(null));
    private ItemStack item = ItemStack.EMPTY;

    public ItemEntity(EntityType<ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(TYPE, level);
        // No random starting motion or rotation is given here, unlike the game's constructor.
        setPos(x, y, z);
        this.item = item;
    }

    public ItemStack getItem() { return item; }

    @Override public void tick() {
        super.tick();
        setDeltaMovement(getDeltaMovement().add(0, -0.04, 0));
        move(MoverType.SELF, getDeltaMovement());
        // The item stops dead on landing here, with no friction, bounce, merging, pickup delay or
        // despawn timer, all of which the game has.
        if (onGround()) setDeltaMovement(0, 0, 0);
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {}
    @Override protected void readAdditionalSaveData(ValueInput in) { in.child("Item").ifPresent(c -> item = ItemStack.loadFrom(c)); }
    @Override protected void addAdditionalSaveData(ValueOutput out) { ItemStack.saveTo(out.child("Item"), item); }
    @Override public String toString() { return super.toString() + " holding " + item; }
}
