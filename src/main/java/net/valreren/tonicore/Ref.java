/*
 * A registered value, filled in when its registration runs; get() reads it.
 */
package net.valreren.tonicore;

import java.util.function.Supplier;

public final class Ref<T> implements Supplier<T> {
    private final T value;

    Ref(T value) { this.value = value; }

    @Override public T get() { return value; }
}
