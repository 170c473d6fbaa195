/*
 * Draws a 10 by 12 clickable arrow pointing left or right from one-pixel fill columns, lightening
 * the brass fill while hovered or focused, and runs the supplied action when pressed; the label
 * serves as both tooltip and narration.
 */
package com.gallevan.vanillapets.client;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.network.chat.Component;

/**
 * A small triangular arrow button drawn from solid fills.
 */
public class PetArrowButton extends AbstractButton {
    private static final int OUTLINE = 0xFF3B2508;
    private static final int BRASS = 0xFFC08B2A;
    private static final int BRASS_LIGHT = 0xFFFFF0A8;

    private final boolean right;
    private final Runnable action;

    public PetArrowButton(int x, int y, boolean right, Component label, Runnable action) {
        super(x, y, 10, 12, label);
        this.right = right;
        this.action = action;
        setTooltip(Tooltip.create(label));
    }

    @Override
    public void onPress(InputWithModifiers input) {
        this.action.run();
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        int fill = isHoveredOrFocused() ? BRASS_LIGHT : BRASS;
        int x = getX();
        int y = getY();
        int height = getHeight();
        // Triangle drawn as 1 px columns that shrink toward the tip, outlined and filled.
        for (int column = 0; column < 6; column++) {
            // Column 0 is the tallest, forming the base; a right arrow has its base at x+2 and its
            // tip toward x+7, while a left arrow has its base at x+7 and its tip toward x+2.
            int drawn = this.right ? x + 2 + column : x + 7 - column;
            int top = y + 1 + column;
            // Each column loses a pixel at the top and at the bottom, so with the fixed height of
            // 12, column 0 spans 10 px and column 4 spans 2 px.
            int bottom = y + height - 1 - column;
            graphics.fill(drawn, top, drawn + 1, bottom, OUTLINE);
            // Columns of 2 px or less get no inner fill, so the tip stays solid outline and the
            // taller columns keep a 1 px dark border.
            if (bottom - top > 2) {
                graphics.fill(drawn, top + 1, drawn + 1, bottom - 1, fill);
            }
        }
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        defaultButtonNarrationText(output);
    }
}
