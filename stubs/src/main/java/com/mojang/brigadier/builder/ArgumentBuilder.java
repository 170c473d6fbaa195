// Stand-in for Mojang Brigadier (written for this project from the mod's calls; not the library's code).
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.Collection;
import java.util.Objects;
import java.util.function.Predicate;

/** Fluent builder of a command node and its children. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final RootCommandNode<S> arguments = new RootCommandNode<>();
    private Command<S> command;
    private Predicate<S> requirement = source -> true;

    protected abstract T getThis();

    /** Adds a child node, built now from {@code argument}. */
    public T then(ArgumentBuilder<S, ?> argument) {
        arguments.addChild(argument.build());
        return getThis();
    }

    /** The command run when the input ends at this node. */
    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    /** Only sources passing {@code requirement} can see or use this node (and so its children). */
    public T requires(Predicate<S> requirement) {
        this.requirement = Objects.requireNonNull(requirement, "requirement");
        return getThis();
    }

    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    /** The children added so far, already built. */
    public Collection<CommandNode<S>> getArguments() {
        return arguments.getChildren();
    }

    /** A new node with this builder's command, requirement and children. */
    public abstract CommandNode<S> build();

    /** Adds the built children to {@code node}; for subclasses' {@link #build()}. */
    protected <N extends CommandNode<S>> N withChildren(N node) {
        for (CommandNode<S> child : getArguments()) {
            node.addChild(child);
        }
        return node;
    }
}
