// Stand-in for the game: an open menu over a container and the player's inventory.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final int containerId;
    protected final Container container;

    protected AbstractContainerMenu(int id, Container container) { this.containerId = id; this.container = container; }

    public Container getContainer() { return container; }
    public boolean stillValid(Player p) { return container.stillValid(p); }
    public void removed(Player p) { container.stopOpen(p); }

    /** Shift-click: moves a container slot's stack into the player's inventory. */
    public ItemStack quickMoveStack(Player p, int slot) {
        ItemStack s = container.getItem(slot);
        if (s.isEmpty()) return ItemStack.EMPTY;
        ItemStack moved = s.copy();
        ItemStack left = p.getInventory().add(s.copy());
        container.setItem(slot, left.isEmpty() ? ItemStack.EMPTY : left);
        moved.shrink(left.getCount());
        return moved;
    }
}
