// Stand-in for the game: the kind of a synced entity value.
package net.minecraft.network.syncher;

public record EntityDataSerializer<T>(String name) {}
