// Stand-in for the game: the registries a level can reach.
package net.minecraft.core;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;

public interface RegistryAccess extends HolderLookup.Provider {
    RegistryAccess BUILT_IN = new RegistryAccess() {
        @SuppressWarnings("unchecked")
        @Override public <T> Registry<T> lookupOrThrow(ResourceKey<? extends Registry<? extends T>> key) {
            for (Registry<?> r : BuiltInRegistries.ALL) if (r.key().equals(key)) return (Registry<T>) r;
            throw new IllegalStateException("Missing registry: " + key);
        }
    };
}
