// Stand-in for the game: what a loot context is for.
package net.minecraft.world.level.storage.loot.parameters;

public enum LootContextParamSets { CHEST }
