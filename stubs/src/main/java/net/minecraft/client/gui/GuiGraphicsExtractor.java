// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * What screens and widgets draw with. It draws nothing: every call is recorded, in order, in
 * {@link #drawn}, with its text rendered to a plain string.
 */
public class GuiGraphicsExtractor {
    /**
     * One recorded call. kind is "text", "fill", "blit", "button", "item", "entity", "tooltip",
     * "scissor" or "disable_scissor"; text is the drawn text, the texture id, the button's message,
     * the item or entity name, or the tooltip lines joined with newlines; u and v are the texture
     * offset of a blit (for "entity", u is the scale).
     */
    public record Drawn(String kind, String text, int x, int y, int width, int height, int u, int v, int color) {
    }

    /** Everything drawn so far, in order. */
    public final List<Drawn> drawn = new ArrayList<>();

    /** Records one call. */
    public void add(String kind, String text, int x, int y, int width, int height, int u, int v, int color) {
        drawn.add(new Drawn(kind, text, x, y, width, height, u, v, color));
    }

    /** The texts drawn so far (kind "text"), in order. */
    public List<String> texts() {
        List<String> out = new ArrayList<>();
        for (Drawn d : drawn) {
            if (d.kind().equals("text")) {
                out.add(d.text());
            }
        }
        return out;
    }

    /** The tooltips set so far, in order. */
    public List<String> tooltips() {
        List<String> out = new ArrayList<>();
        for (Drawn d : drawn) {
            if (d.kind().equals("tooltip")) {
                out.add(d.text());
            }
        }
        return out;
    }

    public void text(Font font, String text, int x, int y, int color) {
        add("text", text, x, y, font.width(text), font.lineHeight, 0, 0, color);
    }

    public void text(Font font, Component text, int x, int y, int color) {
        text(font, text.getString(), x, y, color);
    }

    /** Text centred on centerX. */
    public void centeredText(Font font, Component text, int centerX, int y, int color) {
        String s = text.getString();
        text(font, s, centerX - font.width(s) / 2, y, color);
    }

    /** Text wrapped to the width, one line every lineHeight pixels. */
    public void textWithWordWrap(Font font, Component text, int x, int y, int width, int color) {
        int lineY = y;
        for (String line : font.wrapLines(text.getString(), width)) {
            text(font, line, x, lineY, color);
            lineY += font.lineHeight;
        }
    }

    /** A filled rectangle from (x0, y0) to (x1, y1), corners exclusive. */
    public void fill(int x0, int y0, int x1, int y1, int color) {
        add("fill", "", x0, y0, x1 - x0, y1 - y0, 0, 0, color);
    }

    /** A width×height piece of a texture from (u, v), drawn at (x, y). */
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight) {
        blit(pipeline, texture, x, y, u, v, width, height, textureWidth, textureHeight, -1);
    }

    /** The same, tinted with an ARGB colour. */
    public void blit(String pipeline, Identifier texture, int x, int y, float u, float v,
                     int width, int height, int textureWidth, int textureHeight, int color) {
        add("blit", texture.toString(), x, y, width, height, (int) u, (int) v, color);
    }

    /** An item's icon, 16×16, without count or damage bar. */
    public void fakeItem(ItemStack stack, int x, int y) {
        add("item", stack.getHoverName().getString(), x, y, 16, 16, 0, 0, -1);
    }

    /** Clips what follows to the rectangle until {@link #disableScissor}. */
    public void enableScissor(int x0, int y0, int x1, int y1) {
        add("scissor", "", x0, y0, x1 - x0, y1 - y0, 0, 0, 0);
    }

    public void disableScissor() {
        add("disable_scissor", "", 0, 0, 0, 0, 0, 0, 0);
    }

    /** Shows the tooltip at the mouse after the frame. */
    public void setTooltipForNextFrame(Font font, Component text, int mouseX, int mouseY) {
        add("tooltip", text.getString(), mouseX, mouseY, 0, 0, 0, 0, -1);
    }

    /** A tooltip of lines already wrapped (as {@link Font#split} gives them). */
    public void setTooltipForNextFrame(Font font, List<Component> lines, int mouseX, int mouseY) {
        setComponentTooltipForNextFrame(font, lines, mouseX, mouseY);
    }

    /** A tooltip of several lines. */
    public void setComponentTooltipForNextFrame(Font font, List<Component> lines, int mouseX, int mouseY) {
        List<String> strings = new ArrayList<>();
        for (Component line : lines) {
            strings.add(line.getString());
        }
        add("tooltip", String.join("\n", strings), mouseX, mouseY, 0, 0, 0, 0, -1);
    }
}
