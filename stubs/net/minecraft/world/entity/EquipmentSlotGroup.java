// Stand-in for the game: groups of equipment slots.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ANY, MAINHAND, HEAD, CHEST, LEGS, FEET, ARMOR;

    /** Whether a modifier given in the slot group {@code g} applies within this group. */
    public boolean covers(EquipmentSlotGroup g) {
        if (this == g || this == ANY || g == ANY) return true;
        return this == ARMOR && (g == HEAD || g == CHEST || g == LEGS || g == FEET);
    }
}
