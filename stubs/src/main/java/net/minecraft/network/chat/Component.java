// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

import java.util.function.UnaryOperator;

import net.minecraft.ChatFormatting;

/** Chat text: literal or translated through the lang files; getString renders it. */
public interface Component extends Message {
    @Override
    String getString();

    static MutableComponent literal(String text) {
        return new MutableComponent(text, null, new Object[0]);
    }

    static MutableComponent empty() {
        return literal("");
    }

    /** A translated text; with no arguments it is a plain Component, with arguments one to append to. */
    static Component translatable(String key) {
        return new MutableComponent(null, key, new Object[0]);
    }

    static MutableComponent translatable(String key, Object... args) {
        return new MutableComponent(null, key, args);
    }

    /** The text as laid out for drawing. */
    default net.minecraft.util.FormattedCharSequence getVisualOrderText() {
        String text = getString();
        return () -> text;
    }

    /** A copy that can be styled and appended to. */
    MutableComponent copy();

    /** A copy with the formats applied. */
    default MutableComponent withStyle(ChatFormatting... formats) {
        return copy().withStyle(formats);
    }

    /** A copy with the style changed by the function. */
    default MutableComponent withStyle(UnaryOperator<Style> change) {
        return copy().withStyle(change);
    }
}
