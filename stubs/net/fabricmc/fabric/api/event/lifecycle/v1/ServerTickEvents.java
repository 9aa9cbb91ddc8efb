// Stand-in for Fabric API: server tick events.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/**
 * Has only end-of-server-tick, unlike Fabric's start and world tick events.
 */
public final class ServerTickEvents {
    public static final Event<EndTick> END_SERVER_TICK = new Event<>(ls -> s -> ls.forEach(l -> l.onEndTick(s)));

    private ServerTickEvents() {}

    public interface EndTick {
        void onEndTick(MinecraftServer server);
    }
}
