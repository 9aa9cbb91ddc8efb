// Stand-in for the game: why an entity was made.
package net.minecraft.world.entity;

public enum EntitySpawnReason { TRIGGERED, LOAD, COMMAND }
