// Stand-in for the game: what moves an entity.
package net.minecraft.world.entity;

public enum MoverType { SELF }
