// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.narration.NarratedElementType;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/** A rectangle on a screen with a message, that can be drawn, hovered, focused and clicked. */
public abstract class AbstractWidget {
    private int x;
    private int y;
    protected int width;
    protected int height;
    private Component message;
    /** An inactive widget is drawn (greyed) but takes no clicks. */
    public boolean active = true;
    /** An invisible widget is neither drawn nor clicked. */
    public boolean visible = true;
    /** Whether the mouse was over the widget when it was last drawn. */
    protected boolean isHovered;
    private boolean focused;
    private @Nullable Tooltip tooltip;

    protected AbstractWidget(int x, int y, int width, int height, Component message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Component getMessage() {
        return message;
    }

    public void setMessage(Component message) {
        this.message = message;
    }

    public @Nullable Tooltip getTooltip() {
        return tooltip;
    }

    public void setTooltip(@Nullable Tooltip tooltip) {
        this.tooltip = tooltip;
    }

    /** Visible and active. */
    public boolean isActive() {
        return visible && active;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public boolean isHovered() {
        return isHovered;
    }

    public boolean isHoveredOrFocused() {
        return isHovered || focused;
    }

    /** Whether the point lies inside the widget's rectangle. */
    protected boolean isInside(double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    /** Whether the point is over this widget and the widget can take input. */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return isActive() && isInside(mouseX, mouseY);
    }

    /**
     * Draws the widget if visible: notes whether it is hovered, extracts its look, then its
     * tooltip when hovered (inactive widgets show theirs too).
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        if (!visible) {
            return;
        }
        isHovered = isInside(mouseX, mouseY);
        extractWidgetRenderState(graphics, mouseX, mouseY, delta);
        if (isHovered && tooltip != null) {
            graphics.setTooltipForNextFrame(Minecraft.getInstance().font, tooltip.message(), mouseX, mouseY);
        }
    }

    protected abstract void extractWidgetRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                                     float delta);

    /** Takes a click of a valid button over this active widget; returns whether it was taken. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (isActive() && isValidClickButton(event.button()) && isMouseOver(event.x(), event.y())) {
            onClick(event, doubleClick);
            return true;
        }
        return false;
    }

    /** Runs when the widget takes a click. */
    public void onClick(MouseButtonEvent event, boolean doubleClick) {
    }

    protected boolean isValidClickButton(int button) {
        return button == 0;
    }

    /** A key pressed while this widget may have focus; returns whether it was used. */
    public boolean keyPressed(KeyEvent event) {
        return false;
    }

    protected abstract void updateWidgetNarration(NarrationElementOutput output);

    /** Narrates the message as the title and the tooltip as a hint. */
    protected void defaultButtonNarrationText(NarrationElementOutput output) {
        output.add(NarratedElementType.TITLE, getMessage());
        if (tooltip != null) {
            output.add(NarratedElementType.HINT, tooltip.message());
        }
    }
}
