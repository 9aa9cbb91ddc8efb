// Stand-in for the game: the chest menu.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Inventory;

public class ChestMenu extends AbstractContainerMenu {
    private ChestMenu(int id, Inventory inv, Container c) {
        super(id, c);
        c.startOpen(inv.player);
    }

    /**
     * Adds no slots and skips the size check; the game's version requires 27 container stacks and
     * adds chest and inventory slots.
     */
    public static ChestMenu threeRows(int id, Inventory inv, Container c) { return new ChestMenu(id, inv, c); }
}
