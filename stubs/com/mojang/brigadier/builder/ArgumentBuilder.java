// Stand-in for Brigadier: builds a command node with its children, command and requirement.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    protected final List<CommandNode<S>> children = new ArrayList<>();
    protected Command<S> command;
    protected Predicate<S> requirement = s -> true;

    protected abstract T getThis();
    public abstract CommandNode<S> build();

    public T then(ArgumentBuilder<S, ?> child) { children.add(child.build()); return getThis(); }
    public T executes(Command<S> c) { command = c; return getThis(); }
    public T requires(Predicate<S> r) { requirement = r; return getThis(); }

    protected CommandNode<S> withChildren(CommandNode<S> node) {
        for (CommandNode<S> c : children) node.addChild(c);
        return node;
    }
}
