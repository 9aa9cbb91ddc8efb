// Stand-in for the game: the client side of the play connection.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {}
