// Stand-in for Mojang Brigadier (written for this project from the mod's calls; not the library's code).
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

/** A node of the command tree: a command to run here (or none), who may use it, and children. */
public abstract class CommandNode<S> {
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
    private final Predicate<S> requirement;
    private Command<S> command;

    protected CommandNode(Command<S> command, Predicate<S> requirement) {
        this.command = command;
        this.requirement = requirement;
    }

    public abstract String getName();

    /** The command run when input ends at this node, or null. */
    public Command<S> getCommand() {
        return command;
    }

    public Predicate<S> getRequirement() {
        return requirement;
    }

    /** Whether {@code source} can see and use this node. */
    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** The children in the order they were added. */
    public Collection<CommandNode<S>> getChildren() {
        return Collections.unmodifiableCollection(children.values());
    }

    /** The child named {@code name}, or null. */
    public CommandNode<S> getChild(String name) {
        return children.get(name);
    }

    /**
     * Adds {@code node} as a child. If a child of that name exists already, {@code node} is merged
     * into it: its command (if any) replaces the old one and its children are added recursively.
     */
    public void addChild(CommandNode<S> node) {
        CommandNode<S> existing = children.get(node.getName());
        if (existing == null) {
            children.put(node.getName(), node);
            return;
        }
        if (node.getCommand() != null) {
            existing.command = node.getCommand();
        }
        for (CommandNode<S> child : node.getChildren()) {
            existing.addChild(child);
        }
    }
}
