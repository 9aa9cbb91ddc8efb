// Stand-in for Brigadier: a node of the command tree, a literal word or an argument.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {
    public final String name;
    public final boolean literal;
    public final ArgumentType<?> type;
    public final SuggestionProvider<S> suggestions;
    public final Command<S> command;
    public final Predicate<S> requirement;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, boolean literal, ArgumentType<?> type, SuggestionProvider<S> suggestions, Command<S> command, Predicate<S> requirement) {
        this.name = name;
        this.literal = literal;
        this.type = type;
        this.suggestions = suggestions;
        this.command = command;
        this.requirement = requirement;
    }

    public Map<String, CommandNode<S>> getChildren() { return children; }
    public CommandNode<S> getChild(String name) { return children.get(name); }
    /**
     * A same-named node replaces the old one here; Brigadier merges its command and children into
     * it.
     */
    public void addChild(CommandNode<S> node) { children.put(node.name, node); }
    public boolean canUse(S source) { return requirement.test(source); }
}
