// Stand-in for the game: map colours.
package net.minecraft.world.level.material;

public enum MapColor { NONE, STONE, COLOR_GREEN }
