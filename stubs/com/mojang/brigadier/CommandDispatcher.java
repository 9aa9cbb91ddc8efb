// Stand-in for Brigadier: holds the command tree, runs commands and gives completions.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", true, null, null, null, s -> true);

    public CommandNode<S> getRoot() { return root; }

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    /** Parses the command against the tree and runs the command of the node it ends on. */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader r = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        while (true) {
            if (!r.canRead()) {
                if (node == root || node.command == null) throw new CommandSyntaxException("Unknown or incomplete command, see below for error", r.getCursor());
                return node.command.run(new CommandContext<>(source, args));
            }
            if (node != root) {
                if (r.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", r.getCursor());
                r.skip();
            }
            CommandNode<S> next = step(node, r, source, args);
            if (next == null) throw new CommandSyntaxException("Unknown or incomplete command, see below for error", r.getCursor());
            node = next;
        }
    }

    /** Moves to the child that reads the next word(s); an argument's error is thrown when nothing reads them. */
    private CommandNode<S> step(CommandNode<S> node, StringReader r, S source, Map<String, Object> args) throws CommandSyntaxException {
        int start = r.getCursor();
        CommandSyntaxException error = null;
        // Takes the first usable child that parses, in insertion order; Brigadier parses every
        // relevant child and keeps the best result.
        for (CommandNode<S> c : node.getChildren().values()) {
            if (!c.canUse(source)) continue;
            r.setCursor(start);
            if (c.literal) {
                if (r.readUnquotedString().equals(c.name)) return c;
                continue;
            }
            try {
                Object v = c.type.parse(r);
                if (r.canRead() && r.peek() != ' ') throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", r.getCursor());
                args.put(c.name, v);
                return c;
            } catch (CommandSyntaxException e) {
                error = e;
            }
        }
        r.setCursor(start);
        if (error != null) throw error;
        return null;
    }

    /** Completions for the last, partly typed word of the input. */
    public Suggestions getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        // Brigadier takes a ParseResults here and returns a CompletableFuture; this stub parses
        // the string itself and returns finished Suggestions.
        StringReader r = new StringReader(input);
        Map<String, Object> args = new HashMap<>();
        CommandNode<S> node = root;
        while (true) {
            int start = r.getCursor();
            CommandNode<S> next;
            try {
                next = step(node, r, source, args);
            } catch (CommandSyntaxException e) {
                next = null;
            }
            if (next == null || !r.canRead()) {
                r.setCursor(start);
                List<String> out = new ArrayList<>();
                SuggestionsBuilder b = new SuggestionsBuilder(input, start);
                for (CommandNode<S> c : node.getChildren().values()) {
                    if (!c.canUse(source)) continue;
                    if (c.literal) b.suggest(c.name);
                    else if (c.suggestions != null) out.addAll(c.suggestions.getSuggestions(new CommandContext<>(source, args), b).join().list());
                }
                out.addAll(0, b.build().list());
                return new Suggestions(start, out.stream().distinct().toList());
            }
            node = next;
            r.skip();
        }
    }
}
