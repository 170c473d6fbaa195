// Stand-in for Mojang Brigadier (written for this project from the mod's calls; not the library's code).
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.tree.ArgumentCommandNode;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.brigadier.tree.LiteralCommandNode;
import com.mojang.brigadier.tree.RootCommandNode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds a command tree and runs input against it.
 *
 * <p>Input is matched word by word from the root; words are separated by single spaces. At each
 * node the children the source may use ({@code requires}) are tried, literals before arguments,
 * each in the order added: a literal matches its exact word, an argument is parsed by its
 * {@link com.mojang.brigadier.arguments.ArgumentType} and must end at a space or the end of
 * input. If a branch cannot take the rest of the input, the next child is tried. The command of
 * the node where the whole input ends is run. When nothing fits, the error reported is the one
 * found furthest into the input.
 */
public class CommandDispatcher<S> {
    private static final SimpleCommandExceptionType UNKNOWN_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Unknown command"));
    private static final SimpleCommandExceptionType UNKNOWN_ARGUMENT =
            new SimpleCommandExceptionType(new LiteralMessage("Incorrect argument for command"));
    private static final SimpleCommandExceptionType INCOMPLETE_COMMAND =
            new SimpleCommandExceptionType(new LiteralMessage("Incomplete command"));
    private static final SimpleCommandExceptionType EXPECTED_SEPARATOR = new SimpleCommandExceptionType(
            new LiteralMessage("Expected whitespace to end one argument, but found trailing data"));

    private final RootCommandNode<S> root = new RootCommandNode<>();

    /** Builds {@code command} and adds it under the root, merging with an existing literal of that name. */
    public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
        LiteralCommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public RootCommandNode<S> getRoot() {
        return root;
    }

    /**
     * Parses {@code input} (without a leading slash) and runs the matching command for
     * {@code source}, returning its result.
     *
     * @throws CommandSyntaxException if the input matches no usable command, or the command throws it
     */
    public int execute(String input, S source) throws CommandSyntaxException {
        StringReader reader = new StringReader(input);
        Search search = new Search();
        Match<S> match = search(root, reader, source, Map.of(), search);
        if (match == null) {
            throw search.best;
        }
        return match.node().getCommand().run(new CommandContext<>(source, input, match.arguments()));
    }

    private record Match<S>(CommandNode<S> node, Map<String, Object> arguments) {
    }

    /** The failure that got furthest into the input; on a tie the first one found. */
    private static final class Search {
        private CommandSyntaxException best;
        private int bestRank = -1;

        void fail(CommandSyntaxException exception, int rank) {
            if (rank > bestRank) {
                best = exception;
                bestRank = rank;
            }
        }
    }

    /** Matches the rest of the input below {@code node}; null (with the failure noted) if it cannot. */
    private Match<S> search(CommandNode<S> node, StringReader reader, S source, Map<String, Object> arguments,
                            Search search) {
        if (!reader.canRead()) {
            if (node.getCommand() != null) {
                return new Match<>(node, arguments);
            }
            SimpleCommandExceptionType error = node == root ? UNKNOWN_COMMAND : INCOMPLETE_COMMAND;
            search.fail(error.createWithContext(reader), reader.getCursor());
            return null;
        }
        if (node != root) {
            // The word that matched this node ended at a space: step over it.
            reader.skip();
            if (!reader.canRead()) {
                search.fail(UNKNOWN_ARGUMENT.createWithContext(reader), reader.getCursor());
                return null;
            }
        }
        int start = reader.getCursor();
        for (CommandNode<S> child : ordered(node)) {
            if (!child.canUse(source)) {
                continue;
            }
            reader.setCursor(start);
            Map<String, Object> childArguments = arguments;
            if (child instanceof LiteralCommandNode<S> literal) {
                if (!matchLiteral(reader, literal.getLiteral())) {
                    continue;
                }
            } else if (child instanceof ArgumentCommandNode<S, ?> argument) {
                try {
                    Object value = argument.getType().parse(reader);
                    if (reader.canRead() && reader.peek() != ' ') {
                        throw EXPECTED_SEPARATOR.createWithContext(reader);
                    }
                    childArguments = new LinkedHashMap<>(arguments);
                    childArguments.put(argument.getName(), value);
                } catch (CommandSyntaxException e) {
                    search.fail(e, Math.max(start, Math.max(e.getCursor(), reader.getCursor())));
                    continue;
                }
            } else {
                continue;
            }
            Match<S> match = search(child, reader, source, childArguments, search);
            if (match != null) {
                return match;
            }
        }
        reader.setCursor(start);
        SimpleCommandExceptionType error = node == root ? UNKNOWN_COMMAND : UNKNOWN_ARGUMENT;
        search.fail(error.createWithContext(reader), start);
        return null;
    }

    /** Literal children first, then the others, each in the order added. */
    private static <S> List<CommandNode<S>> ordered(CommandNode<S> node) {
        List<CommandNode<S>> literals = new ArrayList<>();
        List<CommandNode<S>> others = new ArrayList<>();
        for (CommandNode<S> child : node.getChildren()) {
            (child instanceof LiteralCommandNode ? literals : others).add(child);
        }
        literals.addAll(others);
        return literals;
    }

    /** Consumes {@code literal} if it is the whole next word. */
    private static boolean matchLiteral(StringReader reader, String literal) {
        String input = reader.getString();
        int start = reader.getCursor();
        int end = start + literal.length();
        if (!input.startsWith(literal, start) || end < input.length() && input.charAt(end) != ' ') {
            return false;
        }
        reader.setCursor(end);
        return true;
    }
}
