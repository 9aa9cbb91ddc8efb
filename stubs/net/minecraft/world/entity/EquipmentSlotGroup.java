// Stand-in for the game: groups of equipment slots.
package net.minecraft.world.entity;

public enum EquipmentSlotGroup {
    ANY, MAINHAND, HEAD, CHEST, LEGS, FEET, ARMOR
}
