// Stand-in for the game: a reference to a registered value.
package net.minecraft.core;

import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;

public interface Holder<T> {
    T value();

    boolean is(TagKey<T> tag);

    default boolean is(Holder<T> other) { return other.value() == value(); }

    final class Reference<T> implements Holder<T> {
        private final Registry<T> registry;
        private final T value;

        Reference(Registry<T> registry, T value) { this.registry = registry; this.value = value; }

        @Override public T value() { return value; }
        public Identifier id() { return registry.getKey(value); }
        @Override public boolean is(TagKey<T> tag) { return registry.inTag(tag, id()); }
        @Override public String toString() { return "Reference{" + id() + "}"; }
    }
}
