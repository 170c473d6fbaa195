// Stand-in for Mojang Brigadier (written for this project from the mod's calls; not the library's code).
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/**
 * Parses one argument from the input. {@link #parse} starts at the argument's first character and
 * should leave the reader just after it (at a space or the end of the input).
 */
@FunctionalInterface
public interface ArgumentType<T> {
    T parse(StringReader reader) throws CommandSyntaxException;
}
