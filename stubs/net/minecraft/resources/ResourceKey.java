// Stand-in for the game: the key of an entry in a registry.
package net.minecraft.resources;

import net.minecraft.core.Registry;

/**
 * This record compares keys by value, while the game interns its keys so that equal keys are one
 * object.
 */
public record ResourceKey<T>(Identifier registry, Identifier location) {
    public static <T> ResourceKey<T> create(ResourceKey<? extends Registry<T>> registry, Identifier location) {
        return new ResourceKey<>(registry.location(), location);
    }

    public static <T> ResourceKey<Registry<T>> createRegistryKey(Identifier location) {
        return new ResourceKey<>(Identifier.withDefaultNamespace("root"), location);
    }

    @Override public String toString() { return "ResourceKey[" + registry + " / " + location + "]"; }
}
