// Stand-in for the game: marks an item as a mining tool.
package net.minecraft.world.item.component;

public record Tool(float defaultMiningSpeed) {}
