// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/**
 * A full-window screen: a title and widgets in the order added. The GUI lays it out with
 * {@link #init(Minecraft, int, int)}; subclasses add their widgets in {@link #init()}.
 */
public abstract class Screen {
    protected final Component title;
    protected Minecraft minecraft;
    protected Font font;
    public int width;
    public int height;
    private final List<AbstractWidget> widgets = new ArrayList<>();
    private @Nullable AbstractWidget focused;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** What the narrator says when the screen opens. */
    public Component getNarrationMessage() {
        return getTitle();
    }

    /** Lays the screen out for the window: clears the widgets and calls {@link #init()}. */
    public final void init(Minecraft minecraft, int width, int height) {
        this.minecraft = minecraft;
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        clearWidgets();
        focused = null;
        init();
    }

    /** Adds the screen's widgets. */
    protected void init() {
    }

    /** Builds the widgets again for the same size. */
    protected void rebuildWidgets() {
        clearWidgets();
        focused = null;
        init();
    }

    /** Adds a widget after the others: drawn and offered clicks in that order. */
    protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
        widgets.add(widget);
        return widget;
    }

    protected void clearWidgets() {
        widgets.clear();
    }

    /** The widgets, in the order added. */
    public List<AbstractWidget> children() {
        return Collections.unmodifiableList(widgets);
    }

    /** Focuses the widget (or nothing), unfocusing the previous one. */
    public void setFocused(@Nullable AbstractWidget widget) {
        if (focused != null) {
            focused.setFocused(false);
        }
        focused = widget;
        if (widget != null) {
            widget.setFocused(true);
        }
    }

    /** Runs every client tick while the screen is open. */
    public void tick() {
    }

    /** Runs when the screen is closed or replaced. */
    public void removed() {
    }

    /** Closes the screen back to the game. */
    public void onClose() {
        minecraft.gui.setScreen(null);
    }

    /** Whether a single-player game pauses while this screen is open. */
    public boolean isPauseScreen() {
        return true;
    }

    public boolean shouldCloseOnEsc() {
        return true;
    }

    /** Draws the screen: every visible widget, in order. */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            widget.extractRenderState(graphics, mouseX, mouseY, delta);
        }
    }

    /** Offers the click to the widgets in order; the first active, visible one under the mouse takes it. */
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        for (AbstractWidget widget : List.copyOf(widgets)) {
            if (widget.mouseClicked(event, doubleClick)) {
                // The press may have rebuilt the widgets; only a widget still shown keeps focus.
                if (widgets.contains(widget)) {
                    setFocused(widget);
                }
                return true;
            }
        }
        return false;
    }

    /** A wheel scroll; positive scrollY is up. Unused by default. */
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }

    /** Escape closes the screen; other keys go to the focused widget. */
    public boolean keyPressed(KeyEvent event) {
        if (event.isEscape() && shouldCloseOnEsc()) {
            onClose();
            return true;
        }
        return focused != null && focused.keyPressed(event);
    }

    /** Handles a clicked piece of text's click event; returns whether it was handled. None are by default. */
    protected boolean handleClickEvent(ClickEvent clickEvent) {
        return false;
    }
}
