// Stand-in for the game: a kind of entity, with its factory and sizes.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    public final float width, height;
    public final int clientTrackingRange, updateInterval;
    public final boolean fireImmune, canSummon;

    private EntityType(Builder<T> b) {
        factory = b.factory;
        width = b.width;
        height = b.height;
        clientTrackingRange = b.range;
        updateInterval = b.interval;
        fireImmune = b.fireImmune;
        canSummon = b.summon;
    }

    public T create(Level level, EntitySpawnReason reason) { return factory.create(this, level); }
    public Identifier id() { return BuiltInRegistries.ENTITY_TYPE.getKey(this); }
    @Override public String toString() { return String.valueOf(id()); }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F, height = 1.8F;
        private int range = 5, interval = 3;
        private boolean fireImmune, summon = true;

        private Builder(EntityFactory<T> factory) { this.factory = factory; }

        @SuppressWarnings({"unchecked", "rawtypes"})
        public static <T extends Entity> Builder<T> of(EntityFactory factory, MobCategory category) { return new Builder<>(factory); }

        public Builder<T> sized(float w, float h) { width = w; height = h; return this; }
        public Builder<T> clientTrackingRange(int r) { range = r; return this; }
        public Builder<T> updateInterval(int i) { interval = i; return this; }
        public Builder<T> fireImmune() { fireImmune = true; return this; }
        public Builder<T> noSummon() { summon = false; return this; }
        /**
         * The key is ignored here; the game derives the type's translation key and loot table from
         * it.
         */
        public EntityType<T> build(ResourceKey<EntityType<?>> key) { return new EntityType<>(this); }
    }
}
