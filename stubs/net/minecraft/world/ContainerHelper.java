// Stand-in for the game: saves and loads a list of stacks under "Items".
package net.minecraft.world;

import net.minecraft.core.NonNullList;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public final class ContainerHelper {
    private ContainerHelper() {}

    public static void saveAllItems(ValueOutput out, NonNullList<ItemStack> items) {
        ValueOutput.ValueOutputList list = out.childrenList("Items");
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isEmpty()) continue;
            ValueOutput c = list.addChild();
            c.putInt("Slot", i);
            ItemStack.saveTo(c, items.get(i));
        }
    }

    public static void loadAllItems(ValueInput in, NonNullList<ItemStack> items) {
        for (ValueInput c : in.childrenListOrEmpty("Items")) {
            int slot = c.getIntOr("Slot", -1);
            if (slot >= 0 && slot < items.size()) items.set(slot, ItemStack.loadFrom(c));
        }
    }
}
