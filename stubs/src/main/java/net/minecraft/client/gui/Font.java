// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/** Text metrics with a fixed width: every character is {@link #CHAR_WIDTH} pixels wide. */
public class Font {
    /** Width of one character, in pixels. */
    public static final int CHAR_WIDTH = 6;
    public final int lineHeight = 9;

    public Font() {
    }

    /** How text is drawn in the world. */
    public enum DisplayMode {
        NORMAL, SEE_THROUGH, POLYGON_OFFSET
    }

    public int width(String text) {
        return text.codePointCount(0, text.length()) * CHAR_WIDTH;
    }

    public int width(Component text) {
        return width(text.getString());
    }

    /** The longest start of the text that fits in the width. */
    public String plainSubstrByWidth(String text, int maxWidth) {
        int chars = Math.max(0, maxWidth / CHAR_WIDTH);
        int count = text.codePointCount(0, text.length());
        if (count <= chars) {
            return text;
        }
        return text.substring(0, text.offsetByCodePoints(0, chars));
    }

    /** The text wrapped to the width, one literal component a line. */
    public List<Component> split(Component text, int maxWidth) {
        List<Component> lines = new ArrayList<>();
        for (String line : wrapLines(text.getString(), maxWidth)) {
            lines.add(Component.literal(line));
        }
        return lines;
    }

    /**
     * The text wrapped to the width: broken at each newline, then between words; a word longer
     * than a line is cut. Each line is a piece of the text, in order.
     */
    public List<String> wrapLines(String text, int maxWidth) {
        int perLine = Math.max(1, maxWidth / CHAR_WIDTH);
        List<String> lines = new ArrayList<>();
        for (String paragraph : text.split("\n", -1)) {
            String rest = paragraph;
            while (rest.codePointCount(0, rest.length()) > perLine) {
                int limit = rest.offsetByCodePoints(0, perLine);
                int space = rest.lastIndexOf(' ', limit);
                if (space > 0) {
                    lines.add(rest.substring(0, space));
                    rest = rest.substring(space + 1);
                } else {
                    lines.add(rest.substring(0, limit));
                    rest = rest.substring(limit);
                }
            }
            lines.add(rest);
        }
        return lines;
    }
}
