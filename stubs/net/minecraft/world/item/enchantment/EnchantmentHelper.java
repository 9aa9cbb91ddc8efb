// Stand-in for the game: enchants a stack as an enchanting table of a given level would, from a
// set of enchantments.
package net.minecraft.world.item.enchantment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
    private EnchantmentHelper() {}

    public static ItemStack enchantItem(RandomSource r, ItemStack stack, int level, RegistryAccess access, Optional<HolderSet<Enchantment>> set) {
        if (!stack.isEnchantable() || set.isEmpty()) return stack;
        List<Holder<Enchantment>> pool = new ArrayList<>(set.get().list().stream().filter(e -> e.value().canEnchant(stack)).toList());
        // power: the level plus a random bonus, as the table adds the item's enchantability
        int power = Math.max(1, level + 1 + r.nextInt(level / 4 + 1));
        Map<Holder<Enchantment>, Integer> out = new LinkedHashMap<>();
        int picks = 1 + (power >= 15 ? 1 : 0) + (power >= 30 && r.nextBoolean() ? 1 : 0);
        while (picks-- > 0 && !pool.isEmpty()) {
            Holder<Enchantment> e = pool.remove(r.nextInt(pool.size()));
            int max = e.value().maxLevel();
            out.put(e, Math.max(1, Math.min(max, Math.round(power * max / 30.0F))));
        }
        ItemStack result = stack.copy();
        result.set(DataComponents.ENCHANTMENTS, new ItemEnchantments(out));
        return result;
    }
}
