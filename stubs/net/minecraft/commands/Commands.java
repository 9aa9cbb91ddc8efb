// Stand-in for the game: the server's command dispatcher and node helpers.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String name) { return LiteralArgumentBuilder.literal(name); }
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) { return RequiredArgumentBuilder.argument(name, type); }

    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }

    /** Runs a command line with or without its slash; errors go back to the source. */
    public void performPrefixedCommand(CommandSourceStack source, String line) {
        String cmd = line.startsWith("/") ? line.substring(1) : line;
        try {
            dispatcher.execute(cmd, source);
        } catch (CommandSyntaxException e) {
            // The stub echoes the whole command up to the cursor. The game shows at most the ten
            // characters before the cursor, behind an ellipsis when more precede it.
            source.sendFailure(Component.literal(e.getMessage() + " at position " + e.getCursor() + ": " + cmd.substring(0, Math.min(cmd.length(), e.getCursor())) + "<--[HERE]"));
        } catch (RuntimeException e) {
            source.sendFailure(Component.literal("An unexpected error occurred trying to execute that command: " + e));
            e.printStackTrace(System.out);
        }
    }
}
