// Stand-in for the game: an entity with status effects that can use items.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.syncher.SynchedEntityData;

public abstract class LivingEntity extends Entity {
    protected final List<MobEffectInstance> effects = new ArrayList<>();
    protected InteractionHand usingHand;
    protected int useItemRemaining;

    protected LivingEntity(EntityType<?> type, Level level) { super(type, level); }

    public abstract ItemStack getItemInHand(InteractionHand hand);

    public List<MobEffectInstance> getActiveEffects() { return effects; }
    /**
     * This replaces any effect of the same kind and always returns true; the game merges with the
     * existing instance and can refuse an effect.
     */
    public boolean addEffect(MobEffectInstance e) { effects.removeIf(o -> o.effect().is(e.effect())); effects.add(e); return true; }
    public boolean isUsingItem() { return usingHand != null; }

    public void startUsingItem(InteractionHand hand) {
        usingHand = hand;
        useItemRemaining = getItemInHand(hand).get(DataComponents.CONSUMABLE).consumeTicks();
    }

    /**
     * Effects never count down or expire here, unlike the game.
     */
    @Override public void tick() {
        super.tick();
        if (usingHand != null && --useItemRemaining <= 0) {
            ItemStack s = getItemInHand(usingHand);
            usingHand = null;
            if (!s.isEmpty()) s.getItem().finishUsingItem(s, level(), this);
        }
    }

    @Override protected void defineSynchedData(SynchedEntityData.Builder b) {}
    @Override protected void readAdditionalSaveData(ValueInput in) {}
    @Override protected void addAdditionalSaveData(ValueOutput out) {}
}
