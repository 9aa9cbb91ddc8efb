// Stand-in for the game: an entity's synced values; a change calls onSyncedDataUpdated and is
// marked dirty for the clients.
package net.minecraft.network.syncher;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private static int nextId;
    private final Entity entity;
    private final Map<EntityDataAccessor<?>, Object> values;
    private boolean dirty;

    private SynchedEntityData(Entity entity, Map<EntityDataAccessor<?>, Object> values) { this.entity = entity; this.values = values; }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        // One counter serves every entity class here. The game numbers ids per entity class,
        // continuing from its superclass, and rejects ids past its limit.
        return new EntityDataAccessor<>(nextId++, serializer);
    }

    @SuppressWarnings("unchecked")
    public <T> T get(EntityDataAccessor<T> key) {
        if (!values.containsKey(key)) throw new IllegalArgumentException("Undefined data " + key);
        return (T) values.get(key);
    }

    public <T> void set(EntityDataAccessor<T> key, T value) {
        if (Objects.equals(get(key), value)) return;
        values.put(key, value);
        dirty = true;
        entity.onSyncedDataUpdated(key);
    }

    /** Takes the changes since the last call, for the clients. */
    public Map<EntityDataAccessor<?>, Object> packDirty() {
        if (!dirty) return null;
        dirty = false;
        // Every value is returned, not just the changed ones. The game packs only the entries
        // changed since the last call.
        return new LinkedHashMap<>(values);
    }

    public Map<EntityDataAccessor<?>, Object> getAll() { return new LinkedHashMap<>(values); }

    /** Applies values from the server, as a client does. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void assignValues(Map<EntityDataAccessor<?>, Object> in) {
        in.forEach((k, v) -> {
            if (!Objects.equals(values.get(k), v)) {
                values.put(k, v);
                entity.onSyncedDataUpdated((EntityDataAccessor) k);
            }
        });
    }

    public static class Builder {
        private final Entity entity;
        private final Map<EntityDataAccessor<?>, Object> values = new LinkedHashMap<>();

        public Builder(Entity entity) { this.entity = entity; }

        public <T> Builder define(EntityDataAccessor<T> key, T value) { values.put(key, value); return this; }
        public SynchedEntityData build() { return new SynchedEntityData(entity, values); }
    }
}
