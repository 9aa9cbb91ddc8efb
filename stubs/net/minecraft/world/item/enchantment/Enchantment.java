// Stand-in for the game: an enchantment with its highest level.
package net.minecraft.world.item.enchantment;

public record Enchantment(int maxLevel) {}
