// Stand-in for the game: the enchantments on a stack.
package net.minecraft.world.item.enchantment;

import java.util.Map;
import java.util.StringJoiner;
import net.minecraft.core.Holder;

public record ItemEnchantments(Map<Holder<Enchantment>, Integer> levels) {
    @Override public String toString() {
        StringJoiner j = new StringJoiner(", ", "{", "}");
        levels.forEach((h, l) -> j.add(((Holder.Reference<Enchantment>) h).id().getPath() + " " + l));
        return j.toString();
    }
}
