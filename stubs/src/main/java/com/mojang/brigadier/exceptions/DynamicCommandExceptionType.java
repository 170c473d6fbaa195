// Stand-in for Mojang Brigadier (written for this project from the mod's calls; not the library's code).
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;
import com.mojang.brigadier.StringReader;

import java.util.function.Function;

/** An error whose message is built from one value, such as the bad input. */
public class DynamicCommandExceptionType {
    private final Function<Object, Message> function;

    public DynamicCommandExceptionType(Function<Object, Message> function) {
        this.function = function;
    }

    public CommandSyntaxException create(Object arg) {
        return new CommandSyntaxException(function.apply(arg));
    }

    /** The error at the reader's current position. */
    public CommandSyntaxException createWithContext(StringReader reader, Object arg) {
        return new CommandSyntaxException(function.apply(arg), reader.getString(), reader.getCursor());
    }
}
