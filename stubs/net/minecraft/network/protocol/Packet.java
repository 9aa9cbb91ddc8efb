// Stand-in for the game: a network packet.
package net.minecraft.network.protocol;

public interface Packet<T> {}
