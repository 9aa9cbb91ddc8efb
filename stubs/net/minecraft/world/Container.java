// Stand-in for the game: a set of item slots.
package net.minecraft.world;

import net.minecraft.world.entity.ContainerUser;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();
    ItemStack getItem(int slot);
    void setItem(int slot, ItemStack stack);
    boolean isEmpty();
    void setChanged();
    boolean stillValid(Player player);
    default void startOpen(ContainerUser user) {}
    default void stopOpen(ContainerUser user) {}

    default ItemStack removeItemNoUpdate(int slot) {
        ItemStack s = getItem(slot);
        setItem(slot, ItemStack.EMPTY);
        return s;
    }
}
