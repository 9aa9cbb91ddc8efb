// Stand-in for the game: a set of holders, such as the members of a tag.
package net.minecraft.core;

import java.util.List;
import net.minecraft.tags.TagKey;

public interface HolderSet<T> extends Iterable<Holder<T>> {
    List<Holder<T>> list();

    default java.util.Iterator<Holder<T>> iterator() { return list().iterator(); }

    record Named<T>(TagKey<T> key, List<Holder<T>> list) implements HolderSet<T> {}
}
