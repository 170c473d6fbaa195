// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.gui.screens.inventory;

import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * A book shown one page at a time: the page's text wrapped on the page, buttons to turn pages and
 * close. Clicking text with a click event hands the event to {@link #handleClickEvent}; hovering
 * text with a hover event shows its tooltip.
 */
public class BookViewScreen extends Screen {
    public static final Identifier BOOK_LOCATION = Identifier.withDefaultNamespace("textures/gui/book.png");
    public static final int IMAGE_WIDTH = 192;
    public static final int IMAGE_HEIGHT = 192;
    /** Where the page text starts, from the book's corner. */
    public static final int PAGE_TEXT_X_OFFSET = 36;
    public static final int PAGE_TEXT_Y_OFFSET = 30;
    public static final int TEXT_WIDTH = 114;

    private final BookAccess bookAccess;
    private int currentPage;
    private @Nullable Button backButton;
    private @Nullable Button forwardButton;

    public BookViewScreen(BookAccess bookAccess) {
        super(Component.empty());
        this.bookAccess = bookAccess;
    }

    /** The pages of a book. */
    public record BookAccess(List<Component> pages) {
        public int getPageCount() {
            return pages.size();
        }

        public Component getPage(int page) {
            return page >= 0 && page < pages.size() ? pages.get(page) : Component.empty();
        }
    }

    @Override
    protected void init() {
        int left = bookLeft();
        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
                .bounds(width / 2 - 100, IMAGE_HEIGHT + 4, 200, 20)
                .build());
        backButton = addRenderableWidget(Button.builder(Component.literal("<"), button -> pageBack())
                .bounds(left + 43, 159, 23, 13)
                .build());
        forwardButton = addRenderableWidget(Button.builder(Component.literal(">"), button -> pageForward())
                .bounds(left + 116, 159, 23, 13)
                .build());
        updateButtonVisibility();
    }

    private int bookLeft() {
        return (width - IMAGE_WIDTH) / 2;
    }

    private int textLeft() {
        return bookLeft() + PAGE_TEXT_X_OFFSET;
    }

    private int textTop() {
        return 2 + PAGE_TEXT_Y_OFFSET;
    }

    /** Turns to the page (kept in range); returns whether the page changed. */
    public boolean setPage(int page) {
        int clamped = Math.max(0, Math.min(page, bookAccess.getPageCount() - 1));
        if (clamped == currentPage) {
            return false;
        }
        currentPage = clamped;
        updateButtonVisibility();
        return true;
    }

    protected void pageBack() {
        setPage(currentPage - 1);
    }

    protected void pageForward() {
        setPage(currentPage + 1);
    }

    private void updateButtonVisibility() {
        if (backButton != null) {
            backButton.visible = currentPage > 0;
        }
        if (forwardButton != null) {
            forwardButton.visible = currentPage < bookAccess.getPageCount() - 1;
        }
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        if (event.key() == GLFW.GLFW_KEY_PAGE_UP) {
            pageBack();
            return true;
        }
        if (event.key() == GLFW.GLFW_KEY_PAGE_DOWN) {
            pageForward();
            return true;
        }
        return super.keyPressed(event);
    }

    /** Draws the book, the page number, the page's lines (all of them) and the widgets. */
    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        int left = bookLeft();
        graphics.blit(RenderPipelines.GUI_TEXTURED, BOOK_LOCATION, left, 2, 0.0f, 0.0f,
                IMAGE_WIDTH, IMAGE_HEIGHT, 256, 256);
        String indicator = "Page " + (currentPage + 1) + " of " + Math.max(1, bookAccess.getPageCount());
        graphics.text(font, indicator, left + IMAGE_WIDTH - 44 - font.width(indicator), 18, 0xFF000000);
        int y = textTop();
        for (String line : font.wrapLines(bookAccess.getPage(currentPage).getString(), TEXT_WIDTH)) {
            graphics.text(font, line, textLeft(), y, 0xFF000000);
            y += font.lineHeight;
        }
        Style hovered = linkAt(mouseX, mouseY);
        if (hovered != null && hovered.hoverEvent() instanceof HoverEvent.ShowText show) {
            graphics.setTooltipForNextFrame(font, show.value(), mouseX, mouseY);
        }
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    /** A left click on text with a click event handles the event; other clicks go to the widgets. */
    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() == 0) {
            Style link = linkAt(event.x(), event.y());
            if (link != null && link.clickEvent() != null && handleClickEvent(link.clickEvent())) {
                return true;
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    /** The style with a click or hover event of the page text under the point, if any. */
    protected @Nullable Style linkAt(double mouseX, double mouseY) {
        Component page = bookAccess.getPage(currentPage);
        String text = page.getString();
        if (mouseX < textLeft() || mouseY < textTop()) {
            return null;
        }
        int row = (int) ((mouseY - textTop()) / font.lineHeight);
        int column = (int) ((mouseX - textLeft()) / Font.CHAR_WIDTH);
        // Each wrapped line is a piece of the page text, in order, so its start is found by search.
        List<String> lines = font.wrapLines(text, TEXT_WIDTH);
        if (row >= lines.size()) {
            return null;
        }
        int start = 0;
        for (int i = 0; i <= row; i++) {
            start = text.indexOf(lines.get(i), start);
            if (i < row) {
                start += lines.get(i).length();
            }
        }
        String line = lines.get(row);
        if (column >= line.codePointCount(0, line.length())) {
            return null;
        }
        return linkAt(page, 0, start + line.offsetByCodePoints(0, column));
    }

    /**
     * The style with a click or hover event of the deepest part of the component covering the
     * character index; the component's text starts at start and its own text comes before its
     * siblings'.
     */
    private static @Nullable Style linkAt(Component node, int start, int index) {
        int length = node.getString().length();
        if (index < start || index >= start + length || !(node instanceof MutableComponent mutable)) {
            return null;
        }
        List<Component> siblings = List.copyOf(mutable.getSiblings());
        int childStart = start + length;
        for (Component child : siblings) {
            childStart -= child.getString().length();
        }
        for (Component child : siblings) {
            Style inner = linkAt(child, childStart, index);
            if (inner != null) {
                return inner;
            }
            childStart += child.getString().length();
        }
        Style own = mutable.getStyle();
        return own.clickEvent() != null || own.hoverEvent() != null ? own : null;
    }
}
