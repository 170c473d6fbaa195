/*
 * Shows a scrollable list of the owner's pets built from the server's reply. init sends one
 * request, the static waiting field routes the reply through receive to setRows, and setRows sorts
 * the rows and clamps the scroll. Each frame draws up to five rows from the scroll offset and
 * checks each row's client-side entity to decide whether it can be opened. Drawing and the mouse
 * handlers both use rowAt, so hit-testing matches what is drawn. Clicking a selectable row opens
 * that pet's screen, and closing returns to the parent.
 */
package com.gallevan.vanillapets.client;

import com.gallevan.vanillapets.network.PetJournalPayload;
import com.gallevan.vanillapets.network.PetJournalRequestPayload;
import com.gallevan.vanillapets.pet.Pets;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SpawnEggItem;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * The pet journal: a list of the owner's pets as reported by the server.
 *
 * <p>Pets stay in the list whether or not their chunk is loaded, so it waits for the server's
 * answer rather than reading what happens to be loaded client-side. Clicking a pet that is near
 * enough opens its screen.
 */
public class PetJournalScreen extends Screen {

    private static final int PANEL_W = 248;
    private static final int PANEL_H = 182;

    private static final int LIST_X0 = 10;
    private static final int LIST_Y0 = 30;
    private static final int LIST_X1 = 238;
    private static final int LIST_Y1 = 156;
    private static final int ROW_H = 21;
    /**
     * (156 - 30 - 2) / 21 = 124 / 21 = 5 whole rows fit inside the one-pixel well border, and the
     * 19 leftover pixels stay empty below the last row.
     */
    private static final int VISIBLE_ROWS = (LIST_Y1 - LIST_Y0 - 2) / ROW_H;

    private static final int WOOD = 0xFF55362A;
    private static final int WELL = 0xFF2F1D15;
    private static final int WELL_EDGE = 0xFF1A0F0A;
    private static final int ROW_LINE = 0xFF3B2508;
    private static final int TEXT = 0xFFF3E6CC;
    private static final int MUTED = 0xFFB89C80;
    private static final int PLAQUE_TEXT = 0xFFFFF3C4;
    private static final int LIVE = 0xFF9FD86A;
    private static final int SCROLL_BAR = 0xFFC99632;

    /**
     * The screen the response must be handed to. Set when a request leaves and cleared when this
     * screen is removed.
     */
    private static @Nullable PetJournalScreen waiting;

    private final @Nullable Screen parent;
    private final List<PetJournalPayload.Row> rows = new ArrayList<>();

    /**
     * Server time from the last reply, in ticks; lastSeen measures each row's age against it
     * rather than against the client clock.
     */
    private long now;
    /**
     * Chooses between the loading and the empty message while there are no rows; it starts true so
     * the first frames read as loading.
     */
    private boolean loading = true;
    private boolean requested;
    /**
     * Index of the first visible row, kept within 0..maxScroll().
     */
    private int scroll;

    /**
     * Top-left corner of the centred panel, recomputed in init so that drawing and hit-testing
     * follow resizes.
     */
    private int left;
    private int top;

    public PetJournalScreen(@Nullable Screen parent) {
        super(Component.translatable("vanillapets.journal.title"));
        this.parent = parent;
    }

    /**
     * A reply that arrives while no journal is waiting is dropped.
     */
    public static void receive(PetJournalPayload payload) {
        if (waiting != null) {
            waiting.setRows(payload);
        }
    }

    @Override
    protected void init() {
        left = (width - PANEL_W) / 2;
        top = (height - PANEL_H) / 2;

        // init runs again on every resize, so this flag stops each resize from sending another
        // request; the refresh button calls request directly.
        if (!requested) {
            requested = true;
            request();
        }

        addRenderableWidget(Button.builder(Component.translatable("vanillapets.journal.refresh"),
                        button -> request())
                .bounds(left + 12, top + PANEL_H - 21, 70, 16)
                .build());

        addRenderableWidget(Button.builder(parent != null
                                ? CommonComponents.GUI_BACK
                                : CommonComponents.GUI_DONE,
                        button -> onClose())
                .bounds(left + PANEL_W - 12 - 70, top + PANEL_H - 21, 70, 16)
                .build());
    }

    private void request() {
        ClientPacketListener connection = minecraft.getConnection();
        if (connection == null) {
            return;
        }
        // Registered before the send so the reply has a target; loading is set again so an emptied
        // list reads as loading until the reply replaces it.
        waiting = this;
        loading = true;
        connection.send(new ServerboundCustomPayloadPacket(PetJournalRequestPayload.INSTANCE));
    }

    private void setRows(PetJournalPayload payload) {
        loading = false;
        now = payload.now();
        // The reply replaces the whole list, so a refresh drops pets the server no longer reports.
        rows.clear();
        // Rows fall into group 0 (loaded, this dimension), group 1 (loaded, elsewhere) or group 2
        // (unloaded, even in this dimension). Only group 0 is ordered by distance, and remaining
        // ties use the negated lastSeen, so larger tick values come first.
        rows.addAll(payload.pets());
        // Nearest first among the loaded, then the rest by how recently the owner last saw them.
        rows.sort(Comparator
                .comparingInt((PetJournalPayload.Row row) -> row.loaded()
                        ? (isHere(row) ? 0 : 1) // another dimension after this one
                        : 2)
                .thenComparingDouble(row -> row.loaded() && isHere(row) ? distance(row) : 0.0)
                .thenComparingLong(row -> -row.lastSeen()));
        // The list may have shrunk since the last reply; for example, scroll 8 with 6 rows gives
        // maxScroll 1, so scroll drops to 1 and the last five rows show.
        scroll = Mth.clamp(scroll, 0, maxScroll());
    }

    private boolean isHere(PetJournalPayload.Row row) {
        // With no client level, every row counts as elsewhere.
        return minecraft.level != null && row.dimension().equals(minecraft.level.dimension());
    }

    private double distance(PetJournalPayload.Row row) {
        if (minecraft.player == null) {
            return 0.0;
        }
        // Straight-line distance from the player to the bottom centre of the reported block, so a
        // row in this dimension gets a distance even when unloaded, measured from its last known
        // position.
        return Math.sqrt(minecraft.player.distanceToSqr(Vec3.atBottomCenterOf(row.pos())));
    }

    private int maxScroll() {
        // With five visible rows, 12 rows allow offsets 0 through 7, and five or fewer rows give
        // 0.
        return Math.max(0, rows.size() - VISIBLE_ROWS);
    }

    private @Nullable Animal selectable(PetJournalPayload.Row row) {
        // Opening a pet needs its live client-side entity. A negative id, a non-Animal, a dead or
        // no-longer-owned pet, or one beyond Pets.COMMAND_RANGE all give null, so such rows are
        // listed but cannot be opened.
        if (row.entityId() < 0 || minecraft.level == null || minecraft.player == null) {
            return null;
        }
        if (!(minecraft.level.getEntity(row.entityId()) instanceof Animal pet)) {
            return null;
        }
        if (!pet.isAlive() || !Pets.isOwnedBy(pet, minecraft.player)
                || pet.distanceTo(minecraft.player) > Pets.COMMAND_RANGE) {
            return null;
        }
        return pet;
    }

    private int rowAt(double mouseX, double mouseY) {
        int x0 = left + LIST_X0;
        // The extra pixel matches the row drawing, which starts one pixel inside the well border.
        int y0 = top + LIST_Y0 + 1;
        if (mouseX < x0 || mouseX >= left + LIST_X1 || mouseY < y0
                || mouseY >= y0 + ROW_H * VISIBLE_ROWS) {
            return -1;
        }
        // For example, with scroll 3 and the cursor 45 pixels below y0, 45 / 21 truncates to 2 and
        // the row is index 5; the bound check above keeps the quotient within 0..4.
        int index = scroll + (int) ((mouseY - y0) / ROW_H);
        // A click below the last row of a short list maps to no row.
        return index < rows.size() ? index : -1;
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        if (event.button() == GLFW.GLFW_MOUSE_BUTTON_LEFT) {
            int index = rowAt(event.x(), event.y());
            if (index >= 0) {
                // The check runs again at click time because the entity may have moved away or
                // unloaded since the frame was drawn.
                Animal pet = selectable(rows.get(index));
                if (pet != null) {
                    minecraft.gui.setScreen(new PetScreen(pet));
                    return true;
                }
            }
        }
        // Other buttons, and clicks on rows that cannot be opened, fall through so the Refresh and
        // Back buttons still work.
        return super.mouseClicked(event, isDoubleClick);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        if (scrollY != 0) {
            // Moves one row per event whatever the wheel delta, and a positive scrollY (wheel up)
            // lowers the offset toward the top.
            scroll = Mth.clamp(scroll - (int) Math.signum(scrollY), 0, maxScroll());
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY,
                                   float partialTick) {
        int x = left;
        int y = top;

        // Each fill or blit covers the ones before it, so the order of these steps sets what stays
        // visible.
        graphics.blit(RenderPipelines.GUI_TEXTURED, PetScreen.TEXTURE, x, y, 0.0f, 0.0f,
                PANEL_W, PANEL_H, PetScreen.TEX_W, PetScreen.TEX_H);

        // Fill the panel interior with the frame colour before the title plaque goes on top.
        graphics.fill(x + 7, y + 7, x + PANEL_W - 7, y + PANEL_H - 24, WOOD);

        int lw = 150;
        int lh = 16;
        graphics.blit(RenderPipelines.GUI_TEXTURED, PetScreen.TEXTURE,
                x + (PANEL_W - lw) / 2, y + 10, 88.0f, 10.0f, lw, lh, PetScreen.TEX_W, PetScreen.TEX_H);
        graphics.centeredText(font, title, x + PANEL_W / 2, y + 14, PLAQUE_TEXT);

        int rx0 = x + LIST_X0;
        int ry0 = y + LIST_Y0;
        // Drawing the edge colour first and then the well one pixel smaller on each side leaves a
        // one-pixel dark border.
        graphics.fill(rx0, ry0, x + LIST_X1, y + LIST_Y1, WELL_EDGE);
        graphics.fill(rx0 + 1, ry0 + 1, x + LIST_X1 - 1, y + LIST_Y1 - 1, WELL);

        if (rows.isEmpty()) {
            Component message = Component.translatable(
                    loading ? "vanillapets.journal.loading" : "vanillapets.journal.empty");
            graphics.textWithWordWrap(font, message, rx0 + 8, ry0 + 8,
                    LIST_X1 - LIST_X0 - 16, MUTED);
        } else {
            int hovered = rowAt(mouseX, mouseY);
            // Stops early when fewer than five rows remain past the scroll offset.
            for (int i = 0; i < VISIBLE_ROWS && scroll + i < rows.size(); i++) {
                int index = scroll + i;
                row(graphics, rows.get(index), rx0 + 1, ry0 + 1 + i * ROW_H,
                        index == hovered, mouseX, mouseY);
            }

            if (maxScroll() > 0) {
                int trackH = ROW_H * VISIBLE_ROWS;
                // The thumb is sized by the visible share, with a minimum of 10 pixels. For
                // example, 20 rows give 105 * 5 / 20 = 26 and a maxScroll of 15, so at scroll 15
                // the thumb top sits 79 below the track top and its bottom meets the track end.
                int thumbH = Math.max(10, trackH * VISIBLE_ROWS / rows.size());
                int thumbY = ry0 + 1 + (trackH - thumbH) * scroll / maxScroll();
                graphics.fill(x + LIST_X1 - 4, thumbY, x + LIST_X1 - 2, thumbY + thumbH, SCROLL_BAR);
            }
        }

        Component count = Component.translatable("vanillapets.journal.count", rows.size());
        graphics.centeredText(font, count, x + PANEL_W / 2, y + PANEL_H - 17, TEXT);

        // Drawn last so the Refresh and Back buttons sit above the panel.
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
    }

    private void row(GuiGraphicsExtractor graphics, PetJournalPayload.Row row, int x, int y,
                     boolean hovered, int mouseX, int mouseY) {
        // Seven pixels in from the well's right edge keeps right-aligned text clear of the scroll
        // thumb, which fills from four to two pixels before LIST_X1.
        int right = left + LIST_X1 - 7;
        Animal selectable = selectable(row);

        // The highlight appears only on rows that can be opened, so hovering shows which rows
        // respond to a click.
        if (hovered && selectable != null) {
            graphics.fill(x, y, left + LIST_X1 - 1, y + ROW_H - 1, 0x30FFFFFF);
        }
        graphics.fill(x, y + ROW_H - 1, left + LIST_X1 - 1, y + ROW_H, ROW_LINE);

        EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(row.species());
        // A species without a spawn egg gets no icon, which leaves the 23-pixel indent blank.
        ItemStack icon = SpawnEggItem.byId(type).map(ItemStack::new).orElse(ItemStack.EMPTY);
        if (!icon.isEmpty()) {
            graphics.fakeItem(icon, x + 3, y + 2);
        }

        Component species = type.getDescription();
        // An empty name falls back to the species, which is why the tooltip adds a species line
        // only for named pets.
        Component name = row.name().isEmpty() ? species : Component.literal(row.name());

        boolean here = isHere(row);
        Component where = here
                ? Component.translatable("vanillapets.journal.distance", Math.round(distance(row)))
                : dimensionName(row.dimension());

        int whereW = font.width(where);
        int textX = x + 23;

        // Cuts the name short so it ends at least six pixels before the right-aligned distance or
        // dimension text.
        String nameText = font.plainSubstrByWidth(name.getString(), right - whereW - 6 - textX);
        graphics.text(font, nameText, textX, y + 2, TEXT);

        Component behaviour = Component.literal(" · ")
                .append(Component.translatable(row.behaviour().translationKey()));
        int behaviourX = textX + font.width(nameText);
        // Only when it fits clear of the distance or dimension text.
        if (behaviourX + font.width(behaviour) <= right - whereW - 4) {
            graphics.text(font, behaviour, behaviourX, y + 2, MUTED);
        }
        // Bright only for a pet in this dimension whose chunk is loaded; an unloaded pet's
        // distance comes from its last known position and is muted.
        graphics.text(font, where, right - whereW, y + 2, here && row.loaded() ? TEXT : MUTED);

        Component coords = Component.translatable("vanillapets.journal.coords",
                row.pos().getX(), row.pos().getY(), row.pos().getZ());
        graphics.text(font, coords, textX, y + 11, MUTED);

        Component seen = row.loaded()
                ? Component.translatable("vanillapets.journal.loaded")
                : lastSeen(row);
        // Right-aligned against the same edge as the distance text above it.
        graphics.text(font, seen, right - font.width(seen), y + 11,
                row.loaded() ? LIVE : MUTED);

        if (hovered) {
            List<Component> tooltip = new ArrayList<>();
            tooltip.add(name.copy().withStyle(ChatFormatting.YELLOW));
            if (!row.name().isEmpty()) {
                tooltip.add(species.copy().withStyle(ChatFormatting.GRAY));
            }
            tooltip.add(Component.translatable("vanillapets.journal.tooltip.where",
                            dimensionName(row.dimension()), coords)
                    .withStyle(ChatFormatting.GRAY));
            tooltip.add(Component.translatable("vanillapets.journal.tooltip.behaviour",
                            Component.translatable(row.behaviour().translationKey()))
                    .withStyle(ChatFormatting.GRAY));
            // A loaded pet that is out of range or not found client-side gets neither hint.
            if (!row.loaded()) {
                tooltip.add(Component.translatable("vanillapets.journal.tooltip.unloaded")
                        .withStyle(ChatFormatting.DARK_GRAY));
            } else if (selectable != null) {
                tooltip.add(Component.translatable("vanillapets.journal.tooltip.select")
                        .withStyle(ChatFormatting.GREEN));
            }
            graphics.setComponentTooltipForNextFrame(font, tooltip, mouseX, mouseY);
        }
    }

    private Component lastSeen(PetJournalPayload.Row row) {
        // Converts ticks to seconds at 20 per second, and clamps a negative age so it reads as
        // just now. For example, 144000 ticks is 7200 seconds, which falls in the hours band and
        // shows 2.
        long seconds = Math.max(0L, now - row.lastSeen()) / 20L;
        if (seconds < 60L) {
            return Component.translatable("vanillapets.journal.seen.now");
        }
        if (seconds < 3600L) {
            return Component.translatable("vanillapets.journal.seen.minutes", seconds / 60L);
        }
        if (seconds < 86400L) {
            return Component.translatable("vanillapets.journal.seen.hours", seconds / 3600L);
        }
        return Component.translatable("vanillapets.journal.seen.days", seconds / 86400L);
    }

    private static Component dimensionName(ResourceKey<Level> dimension) {
        // Only the three vanilla dimensions get lang keys, built from the id path, such as
        // the_nether.
        if (dimension.equals(Level.OVERWORLD) || dimension.equals(Level.NETHER)
                || dimension.equals(Level.END)) {
            return Component.translatable("vanillapets.journal.dimension."
                    + dimension.identifier().getPath());
        }
        // Other dimensions show the path of their id as-is, not a lang key.
        return Component.literal(dimension.identifier().getPath());
    }

    @Override
    public void removed() {
        super.removed();
        // Clears only its own registration, so a newer journal that has since sent a request keeps
        // receiving replies.
        if (waiting == this) {
            waiting = null;
        }
    }

    @Override
    public void onClose() {
        // Returns to the screen that opened the journal, which may be null.
        minecraft.gui.setScreen(parent);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false means the journal does not pause the game while it is open.
        return false;
    }
}
