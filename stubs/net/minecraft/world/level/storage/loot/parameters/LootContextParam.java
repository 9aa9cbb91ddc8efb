// Stand-in for the game: a loot context parameter.
package net.minecraft.world.level.storage.loot.parameters;

public record LootContextParam<T>(String name) {}
