// Stand-in for the game: the kinds of synced values the mod uses.
package net.minecraft.network.syncher;

import net.minecraft.world.item.ItemStack;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Byte> BYTE = new EntityDataSerializer<>("byte");
    public static final EntityDataSerializer<Float> FLOAT = new EntityDataSerializer<>("float");
    public static final EntityDataSerializer<Boolean> BOOLEAN = new EntityDataSerializer<>("boolean");
    public static final EntityDataSerializer<ItemStack> ITEM_STACK = new EntityDataSerializer<>("item_stack");

    private EntityDataSerializers() {}
}
