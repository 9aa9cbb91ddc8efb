// Stand-in for the game: a fixed-size list that holds a default in place of null.
package net.minecraft.core;

import java.util.AbstractList;
import java.util.Arrays;

public class NonNullList<E> extends AbstractList<E> {
    private final Object[] items;

    private NonNullList(Object[] items) { this.items = items; }

    public static <E> NonNullList<E> withSize(int size, E def) { Object[] a = new Object[size]; Arrays.fill(a, def); return new NonNullList<>(a); }

    @SuppressWarnings("unchecked") @Override public E get(int i) { return (E) items[i]; }
    @Override public E set(int i, E e) { E old = get(i); items[i] = java.util.Objects.requireNonNull(e); return old; }
    @Override public int size() { return items.length; }
}
