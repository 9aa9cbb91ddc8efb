// Stand-in for the game: whether the server's ticks run or are frozen.
package net.minecraft.server;

public class ServerTickRateManager {
    private boolean frozen;

    public boolean runsNormally() { return !frozen; }
    public void setFrozen(boolean f) { frozen = f; }
}
