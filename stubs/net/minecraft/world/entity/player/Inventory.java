// Stand-in for the game: a player's 36 slots and the selected hotbar slot.
package net.minecraft.world.entity.player;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class Inventory extends SimpleContainer {
    public final Player player;
    public int selected;

    public Inventory(Player player) { super(36); this.player = player; }

    public ItemStack getSelectedItem() { return getItem(selected); }

    /** Merges into stacks of the same item, then empty slots; returns what did not fit. */
    public ItemStack add(ItemStack s) {
        for (int pass = 0; pass < 2 && !s.isEmpty(); pass++) {
            for (int i = 0; i < getContainerSize() && !s.isEmpty(); i++) {
                ItemStack have = getItem(i);
                if (pass == 0 && !have.isEmpty() && ItemStack.isSameItemSameComponents(have, s)) {
                    int n = Math.min(s.getCount(), have.getMaxStackSize() - have.getCount());
                    have.grow(n);
                    s.shrink(n);
                } else if (pass == 1 && have.isEmpty()) {
                    setItem(i, s.split(s.getMaxStackSize()));
                }
            }
        }
        return s;
    }
}
