// Stand-in for the game: an enchantment with its highest level and the kinds of items it fits
// (item id endings such as "sword"; empty fits every enchantable item).
package net.minecraft.world.item.enchantment;

import java.util.List;
import net.minecraft.world.item.ItemStack;

public record Enchantment(int maxLevel, List<String> fits) {
    public boolean canEnchant(ItemStack s) {
        String id = s.getItem().id().getPath();
        return fits.isEmpty() || fits.stream().anyMatch(id::endsWith);
    }
}
