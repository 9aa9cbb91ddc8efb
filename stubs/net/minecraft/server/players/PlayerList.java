// Stand-in for the game: the players on the server.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();

    public List<ServerPlayer> getPlayers() { return players; }
    public ServerPlayer getPlayer(UUID id) { for (ServerPlayer p : players) if (p.getUUID().equals(id)) return p; return null; }
    /**
     * Names are compared case-sensitively here, whereas the game ignores case.
     */
    public ServerPlayer getPlayerByName(String name) { for (ServerPlayer p : players) if (p.getName().getString().equals(name)) return p; return null; }
}
