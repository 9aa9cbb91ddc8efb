// Stand-in for Fabric API: the command registration event.
package net.fabricmc.fabric.api.command.v2;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.commands.CommandSourceStack;

/**
 * Takes registry access and environment as plain Object, unlike Fabric.
 */
public interface CommandRegistrationCallback {
    Event<CommandRegistrationCallback> EVENT = new Event<>(ls -> (d, a, e) -> ls.forEach(l -> l.register(d, a, e)));

    void register(CommandDispatcher<CommandSourceStack> dispatcher, Object registryAccess, Object environment);
}
