/*
 * Server events through Fabric API: command registration, the end of each server tick, and the
 * server's start and stop.
 */
package net.valreren.tonicore;

import java.util.function.Consumer;

import com.mojang.brigadier.CommandDispatcher;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;

/**
 * Wraps each Fabric API server event in a plain Consumer, so callers never touch Fabric callback
 * types. Each call adds one more listener, and nothing is deduplicated, so registering the same
 * consumer twice runs it twice.
 */
public final class Events {
    private Events() {}

    /**
     * Only the dispatcher is passed on; the registry access and environment arguments are dropped.
     */
    public static void onCommands(Consumer<CommandDispatcher<CommandSourceStack>> c) { CommandRegistrationCallback.EVENT.register((d, registries, env) -> c.accept(d)); }
    public static void onServerTick(Consumer<MinecraftServer> c) { ServerTickEvents.END_SERVER_TICK.register(c::accept); }
    public static void onServerStarted(Consumer<MinecraftServer> c) { ServerLifecycleEvents.SERVER_STARTED.register(c::accept); }
    public static void onServerStopping(Consumer<MinecraftServer> c) { ServerLifecycleEvents.SERVER_STOPPING.register(c::accept); }
}
