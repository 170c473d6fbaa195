package com.gallevan.vanillapets.client;

import com.gallevan.vanillapets.Constants;
import com.gallevan.vanillapets.network.PetCommandPayload;
import com.gallevan.vanillapets.pet.PetBehaviour;
import com.gallevan.vanillapets.pet.PetCommand;
import com.gallevan.vanillapets.pet.PetSpecies;
import com.gallevan.vanillapets.pet.PetStats;
import com.gallevan.vanillapets.pet.PetTrick;
import com.gallevan.vanillapets.pet.Pets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.client.input.KeyEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.animal.Animal;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * The all-pets screen.
 *
 * <p>Next/previous controls (arrow buttons, scroll wheel, or <kbd>P</kbd> /
 * <kbd>O</kbd>) step one pet at a time, wrapping through a final
 * <b>All</b> position.
 *
 * <p>The panel shows a portrait and name of the current pet, its loyalty hearts,
 * a status line with its needs, and a row of order icons. For All, up to three
 * pets share the portrait strip. Buttons along the bottom open the journal and
 * the client config, perform a trick, or close the screen.
 */
public class PetScreen extends Screen {
    static final Identifier TEXTURE = Constants.id("textures/gui/pet_screen.png");
    static final int TEX_W = 512;
    static final int TEX_H = 256;

    /** Panel footprint on the atlas. */
    private static final int PANEL_W = 248;
    private static final int PANEL_H = 182;

    // --- Portrait area (top left) ---
    private static final int PORTRAIT_X0 = 12, PORTRAIT_Y0 = 12, PORTRAIT_X1 = 82, PORTRAIT_Y1 = 104;
    // --- Stat card ---
    private static final int STATS_X = 90, STATS_Y = 34, ROW_H = 12;
    // --- Loyalty hearts (under the portrait) ---
    private static final int HEARTS_Y = 109, HEARTS = 5, HEART_U = 140, HEART_V = 184;
    // --- Palette ---
    private static final int ILL = 0xFFFF6A5A, TEXT = 0xFFF3E6CC, MUTED = 0xFFB89C80;
    private static final int PLAQUE_TEXT = 0xFFFFF3C4;

    private static final String[] STATS =
            {"hunger", "thirst", "hygiene", "mood", "energy", "bladder"};

    /** Entity the whole screen follows: a pet id, or {@code -1} for All. */
    private static int highlighted = -1;
    /** The nearby pets in cycling order; index 0 is the first pet after All. */
    private final List<Animal> roster = new ArrayList<>();
    /** Current pet, or {@code null} for the All combo state. */
    private @Nullable Animal pet;

    private int left, top;

    private @Nullable Button trickButton;
    private @Nullable String trickTooltipKey;

    /** Opens on the given pet, or on All when it is {@code null}. The whole pack is
     *  the roster either way — the opening pet is just the first shown, and cycling
     *  reaches them all. */
    public PetScreen(@Nullable Animal pet) {
        super(Component.translatable("vanillapets.screen.all_pets"));
        this.pet = pet;
    }

    /** Id of the entity the screen is showing; {@code -1} means the All combo or
     *  no open screen. */
    public static int highlightedPet() {
        return highlighted;
    }

    @Override
    protected void init() {
        // Centers the 248×182 panel; every widget and draw position is offset from left and top.
        left = (this.width - PANEL_W) / 2;
        top = (this.height - PANEL_H) / 2;
        refreshRoster();
        // Runs after refreshRoster, which may have dropped the pet to All. This also restores the
        // id after removed() reset it, whenever the screen is rebuilt or shown again.
        highlighted = pet != null ? pet.getId() : -1;

        // Cycling arrows flank the title; they move one pet at a time, wrapping
        // through All.
        if (roster.size() > 0) {
            addRenderableWidget(new PetArrowButton(left + 92, top + 12, false,
                    Component.translatable("vanillapets.screen.previous"), () -> step(-1)));
            addRenderableWidget(new PetArrowButton(left + 224, top + 12, true,
                    Component.translatable("vanillapets.screen.next"), () -> step(1)));
        }

        // --- Order row along the base ---
        List<PetCommand> row = orderRow();
        for (int i = 0; i < row.size(); i++) {
            PetCommand c = row.get(i);
            addRenderableWidget(new PetIconButton(
                    left + 14 + i * 28, top + 132, i,
                    label(c),
                    Component.translatable(c.translationKey() + ".tooltip"),
                    () -> isCurrent(c), () -> onCommand(c)));
        }

        // From All this jumps to the first roster pet; from a pet it returns to All. With an empty
        // roster it stays on All.
        addRenderableWidget(Button.builder(jumpLabel(),
                        b -> select(pet == null && !roster.isEmpty() ? roster.getFirst() : null))
                .bounds(left + 12, top + 161, 106, 16).build());
        addRenderableWidget(Button.builder(Component.literal("☰"),
                        b -> minecraft.gui.setScreen(new PetJournalScreen(this)))
                .bounds(left + 122, top + 161, 18, 16)
                .tooltip(Tooltip.create(Component.translatable("vanillapets.journal.open")))
                .build());
        addRenderableWidget(Button.builder(Component.literal("⚙"),
                        b -> minecraft.gui.setScreen(
                                new PetConfigScreen(this)))
                .bounds(left + 144, top + 161, 18, 16)
                .tooltip(Tooltip.create(Component.translatable("vanillapets.config.title")))
                .build());

        // A rebuilt trick button has no tooltip yet, so the cache key is cleared to force one to
        // be set.
        trickTooltipKey = null;
        trickButton = addRenderableWidget(Button.builder(
                        Component.translatable(PetCommand.TRICK.translationKey()),
                        b -> onCommand(PetCommand.TRICK))
                .bounds(left + 166, top + 161, 36, 16).build());
        addRenderableWidget(Button.builder(Component.translatable("gui.done"), b -> onClose())
                .bounds(left + 204, top + 161, 32, 16).build());

        // Must run after every widget is added, because it walks children().
        updateButtons();
    }

    private Component jumpLabel() {
        return Component.translatable(pet == null
                ? "vanillapets.screen.jump_nearest" : "vanillapets.screen.jump_all");
    }

    /** Drops pets that are no longer nearby, then appends newly found ones
     *  nearest-first, so existing order does not jitter as distances change. */
    private void refreshRoster() {
        if (minecraft.player == null || minecraft.level == null) { roster.clear(); return; }
        List<Animal> near = Pets.nearbyPets(minecraft.level, minecraft.player, Pets.COMMAND_RANGE);
        // Departed pets are removed first, so newcomers are appended after the pets that remain.
        roster.removeIf(p -> !near.contains(p));
        near.sort(Comparator.comparingDouble(p -> p.distanceToSqr(minecraft.player)));
        for (Animal p : near) {
            if (!roster.contains(p)) roster.add(p);
        }
        // A pet that has gone out of range falls back to All. tick detects this and rebuilds.
        if (pet != null && !roster.contains(pet)) pet = null;
    }

    private void step(int delta) {
        // Slot 0 is All and slot k is roster index k-1, so a roster of three gives four slots.
        int slots = roster.size() + 1;
        // indexOf is never -1 here, because refreshRoster clears a pet that has left the roster.
        int current = pet == null ? 0 : roster.indexOf(pet) + 1;
        // floorMod wraps both ways: with three pets, stepping +1 from the last pet gives (3+1) mod
        // 4 = 0, which is All, and stepping -1 from All gives -1 mod 4 = 3, which is the last pet.
        // With an empty roster the only slot is 0, so every step lands on All.
        int next = Math.floorMod(current + delta, slots);
        select(next == 0 ? null : roster.get(next - 1));
    }

    private void select(@Nullable Animal next) {
        pet = next;
        // Kept static so highlightedPet() can be read without a screen instance.
        highlighted = next != null ? next.getId() : -1;
        // Rebuild rather than patching widgets in place so jump button, order row
        // and every derived state reflect the newly selected pet.
        rebuildWidgets();
        // Clears focus so no rebuilt widget is left focused from the selection that triggered it.
        setFocused(null);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Scrolling is only taken over when there is a pet to step through; otherwise it goes to
        // the superclass.
        if (scrollY != 0.0 && !roster.isEmpty()) {
            // Scrolling up (positive) moves to the previous pet.
            step(scrollY > 0.0 ? -1 : 1);
            return true;
        }
        return super.mouseScrolled(mouseX, mouseY, scrollX, scrollY);
    }

    @Override
    public boolean keyPressed(KeyEvent event) {
        // P and O are consumed here and never reach the superclass handlers.
        if (event.key() == GLFW.GLFW_KEY_P || event.key() == GLFW.GLFW_KEY_O) {
            step(event.key() == GLFW.GLFW_KEY_P ? -1 : 1);
            return true;
        }
        return super.keyPressed(event);
    }

    /** Clears the highlighted pet when the screen closes. */
    @Override
    public void removed() {
        super.removed();
        // A closed screen must report no highlighted pet.
        highlighted = -1;
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running, so the stats refreshed each tick keep changing
        // while the screen is open.
        return false;
    }

    @Override
    public Component getNarrationMessage() {
        // Spoken summary for screen readers: who is shown plus, for one pet, the live
        // status and needs — swapped for a count when the screen is combo mode.
        if (pet == null) {
            return Component.translatable(
                    "vanillapets.screen.position_all", roster.size());
        }
        PetStats st = Pets.stats(pet);
        return Component.translatable(
                "vanillapets.screen.narration",
                pet.getDisplayName(),
                Component.translatable(st.activity().translationKey()),
                st.hunger(), st.thirst(), st.hygiene(), st.mood(), st.energy());
    }

    private Component currentTitle() {
        return pet != null ? pet.getDisplayName() : Component.translatable("vanillapets.screen.all_pets");
    }

    // --- The order row ---

    private static List<PetCommand> orderRow() {
        // Follows enum declaration order. init and updateButtons both depend on this same order.
        return Arrays.stream(PetCommand.values()).filter(PetCommand::inOrderRow).toList();
    }

    /** Stay reads as {@code Sit} for pets that can sit. */
    private Component label(PetCommand c) {
        if (c == PetCommand.STAY && pet != null && PetSpecies.canSit(pet)) {
            return Component.translatable("vanillapets.command.sit");
        }
        return Component.translatable(c.translationKey());
    }

    private boolean isCurrent(PetCommand c) {
        if (pet == null) return false; // The All combo has no single current order.
        PetStats stats = Pets.stats(pet);
        return switch (c) {
            case IDLE -> stats.behaviour() == PetBehaviour.IDLE;
            case FOLLOW -> stats.behaviour() == PetBehaviour.FOLLOW;
            case STAY -> stats.behaviour() == PetBehaviour.STAY;
            case GO_THERE -> stats.behaviour() == PetBehaviour.GO_THERE;
            case REST_NOW -> stats.isSleeping();
            default -> false;
        };
    }

    private void onCommand(PetCommand c) {
        // ALL_PETS addresses the All combo, the same value highlighted uses.
        int target = pet == null ? PetCommandPayload.ALL_PETS : pet.getId();
        if (c.needsTarget()) {
            // Orders that need a target leave this screen to be aimed in the world.
            VanillaPetsClient.startPendingOrder(target, c);
            onClose();
        } else {
            VanillaPetsClient.sendCommand(target, c, BlockPos.ZERO);
        }
    }

    /** Enables the order row from the current pet's state; in the All combo every
     *  order stays available. */
    private void updateButtons() {
        updateTrickButton();

        if (pet == null) {
            for (var child : children()) {
                if (child instanceof PetIconButton b) b.active = true;
            }
            return;
        }
        PetStats stats = Pets.stats(pet);
        List<PetCommand> row = orderRow();
        int idx = 0;
        for (var child : children()) {
            if (child instanceof PetIconButton b) {
                // Pairs the icon buttons with commands by position. This relies on init adding
                // exactly one PetIconButton per orderRow() entry, in that order. Any other
                // PetIconButton among the children would shift the pairing or overrun the list.
                PetCommand c = row.get(idx++);
                b.active = switch (c) {
                    case WAKE_UP -> stats.isSleeping();
                    case CLEAR_REST_SPOT -> stats.hasRestSpot();
                    default -> true;
                };
            }
        }
    }

    private void updateTrickButton() {
        Button button = trickButton;
        if (button == null) return;
        boolean active = true;
        String key;
        Component tooltip;
        Animal selected = pet;
        if (selected == null) {
            active = true;
            key = "all";
            tooltip = Component.translatable("vanillapets.command.trick.tooltip.all");
        } else {
            PetStats stats = Pets.stats(selected);
            int loyalty = stats.loyalty();
            PetTrick nextUnlock = PetTrick.nextToLearn(selected, loyalty);
            List<Component> known = Arrays.stream(PetTrick.values())
                    .filter(trick -> trick.isKnown(selected, loyalty))
                    .map(trick -> Component.translatable(trick.translationKey()))
                    .toList();
            Component unlock = nextUnlock == null
                    ? Component.translatable("vanillapets.command.trick.all_known")
                    : Component.translatable("vanillapets.command.trick.unlock",
                    nextUnlock.loyalty, Component.translatable(nextUnlock.translationKey()));
            // The checks are ordered: species, then illness, then sleep, then locked tricks. The
            // first match decides the tooltip.
            if (!PetTrick.learnsTricks(selected)) {
                active = false;
                key = "none";
                tooltip = Component.translatable("vanillapets.command.trick.tooltip.species");
            } else if (stats.ill()) {
                active = false;
                key = "ill";
                tooltip = Component.translatable("vanillapets.command.trick.tooltip.ill");
            } else if (stats.isSleeping()) {
                active = false;
                key = "asleep";
                tooltip = Component.translatable("vanillapets.command.trick.tooltip.asleep");
            } else if (known.isEmpty()) {
                active = false;
                key = "locked" + loyalty;
                tooltip = unlock;
            } else {
                key = "known" + loyalty;
                tooltip = Component.translatable("vanillapets.command.trick.tooltip",
                                ComponentUtils.formatList(known, Component.literal(", ")))
                        .append("\n").append(unlock);
            }
        }
        button.active = active;
        // The tooltip is rebuilt only when the key changes, not every tick. Keys that include
        // loyalty make the unlock line refresh as loyalty moves.
        if (!key.equals(trickTooltipKey)) {
            trickTooltipKey = key;
            button.setTooltip(Tooltip.create(Component.translatable(PetCommand.TRICK.translationKey())
                    .withStyle(ChatFormatting.YELLOW)
                    .append("\n")
                    .append(tooltip.copy().withStyle(ChatFormatting.GRAY))));
        }
    }

    @Override
    public void tick() {
        super.tick();
        Animal before = pet;
        refreshRoster();
        // The selected pet left the roster, so refreshRoster set it to null. Rebuilding switches
        // every widget to All; a plain button update would leave the per-pet labels in place.
        if (before != pet) select(null);
        else updateButtons();
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        int x = left, y = top;
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0, 0, PANEL_W, PANEL_H, TEX_W, TEX_H);

        if (pet != null) loyaltyHearts(graphics, Pets.stats(pet), x + 12, y + HEARTS_Y, mouseX, mouseY);

        // Name on the plaque along the panel's top edge.
        graphics.centeredText(font, currentTitle(), x + 163, y + 14, PLAQUE_TEXT);
        Component position = pet != null
                ? Component.translatable("vanillapets.screen.position",
                roster.indexOf(pet) + 1, roster.size())
                : Component.translatable("vanillapets.screen.position_all", roster.size());
        graphics.centeredText(font, position, x + 47, y + PORTRAIT_Y1 - 10, TEXT);

        // The portrait band shows one selected pet, or up to three nearby pets
        // evenly divided for All.
        if (pet != null) {
            portrait(graphics, pet, x + PORTRAIT_X0, y + PORTRAIT_Y0,
                    x + PORTRAIT_X1, y + PORTRAIT_Y1, mouseX, mouseY);
        } else {
            int count = Math.min(3, roster.size());
            // The max guards the division when the roster is empty. With three pets each slot is
            // 70 / 3 = 23 px wide.
            int slotW = (PORTRAIT_X1 - PORTRAIT_X0) / Math.max(1, count);
            for (int i = 0; i < count; i++) {
                int sx = x + PORTRAIT_X0 + i * slotW;
                // In All the portraits start 20 px lower than the single-pet portrait.
                portrait(graphics, roster.get(i), sx, y + PORTRAIT_Y0 + 20,
                        sx + slotW, y + PORTRAIT_Y1, mouseX, mouseY);
            }
        }

        // The status/stat card occupies the same geometry in both combos: status,
        // needs for one pet, and combo notes for All.
        int sx = x + STATS_X, sy = y + STATS_Y;
        if (pet != null) {
            PetStats stats = Pets.stats(pet);
            Component status = Component.translatable("vanillapets.screen.status",
                    Component.translatable(stats.behaviour().translationKey()),
                    Component.translatable(stats.activity().translationKey()));
            graphics.text(font, status, sx, sy, MUTED);
            int[] values = {stats.hunger(), stats.thirst(), stats.hygiene(),
                    stats.mood(), stats.energy(), stats.bladder()};
            // bladder is the last STATS entry, so dropping the last row hides it for species
            // without potty needs. values must stay in STATS order.
            int statRows = PetSpecies.needsPotty(pet) ? STATS.length : STATS.length - 1;
            for (int i = 0; i < statRows; i++) {
                stat(graphics, i, sx, sy + 12 + i * ROW_H, values[i], mouseX, mouseY);
            }
        } else {
            graphics.textWithWordWrap(font, Component.translatable("vanillapets.screen.nearby", roster.size()),
                    sx, sy, 146, TEXT);
            graphics.textWithWordWrap(font, Component.translatable("vanillapets.screen.all_help"),
                    sx, sy + 24, 146, MUTED);
        }

        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    /** Renders a pet into a clipped portrait window, its head following the mouse. */
    private void portrait(GuiGraphicsExtractor graphics, Animal subject,
                          int sx0, int sy0, int sx1, int sy1, int mouseX, int mouseY) {
        // The width is weighted by 1.1 so wide mobs shrink to fit the portrait.
        float size = Math.max(subject.getBbHeight(), subject.getBbWidth() * 1.1f);
        // For example, the single portrait is 92 px tall. A pet with size 1.4 gets 92 * 0.62 / 1.4
        // ≈ 40.7, which truncates to 40. Small pets are capped at 46 and huge ones floored at 8.
        int scale = (int) Math.max(8.0f, Math.min(46.0f, (sy1 - sy0) * 0.62f / size));
        graphics.enableScissor(sx0, sy0, sx1, sy1);
        InventoryScreen.extractEntityInInventoryFollowsMouse(
                graphics, sx0, sy0, sx1, sy1, scale, 0.0625f, mouseX, mouseY, subject);
        graphics.disableScissor();
    }

    /** One need row: its icon, the bar, percentage, and a hover tooltip. */
    private void stat(GuiGraphicsExtractor graphics, int i, int x, int y, int value, int mx, int my) {
        // Need icon left of its bar.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                x, y + 1, 110 + i * 10, 184, 9, 9, TEX_W, TEX_H);
        int bx = x + 12;
        // The empty track first …
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                bx, y, 0, 184, 106, 11, TEX_W, TEX_H);
        // … then the fill, cropped to the proportional width so the bar drains from
        // the right. 104 px fill region inset one px inside the 106-wide track.
        int fillW = Math.round(104 * Math.min(value, 100) / 100f);
        if (fillW > 0) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                    bx + 1, y + 2, 0, 196 + i * 8, fillW, 7, TEX_W, TEX_H);
        }
        // Percentage just right of the bar. Bladder inverts the warning: it is bad
        // when HIGH, where every other need is bad when low.
        boolean bladder = STATS[i].equals("bladder");
        // Bladder turns red at 80 or more. Every other need turns red below 25.
        int color = bladder ? (value >= 80 ? ILL : TEXT) : (value < 25 ? ILL : TEXT);
        graphics.text(font, value + "%", bx + 110, y + 2, color);
        // The hover area covers both the icon and the track.
        if (mx >= x && mx < bx + 106 && my >= y && my < y + 11) {
            graphics.setTooltipForNextFrame(font, Component.translatable(
                    "vanillapets.stat." + STATS[i] + ".tooltip",
                    Component.translatable("vanillapets.stat." + STATS[i]), value), mx, my);
        }
    }

    private void loyaltyHearts(GuiGraphicsExtractor graphics, PetStats stats,
                               int x, int y, int mouseX, int mouseY) {
        // Values over 100 would overfill the five hearts, so loyalty is capped.
        int loyalty = Math.min(stats.loyalty(), 100);
        for (int i = 0; i < HEARTS; i++) {
            int hx = x + i * 10;
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                    hx, y, HEART_U, HEART_V, 9, 9, TEX_W, TEX_H, 0x50FFFFFF);
            // Each heart covers 20 loyalty. At 50, hearts 0 and 1 are full, heart 2 gets (50 - 40)
            // / 20 = 0.5, which rounds to 5 px, and hearts 3 and 4 stay empty. Negative loyalty
            // clamps to empty.
            float fill = Mth.clamp((loyalty - i * 20) / 20.0f, 0.0f, 1.0f);
            int filled = Math.round(9.0f * fill);
            if (filled > 0) {
                graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                        hx, y, HEART_U, HEART_V, filled, 9, TEX_W, TEX_H);
            }
        }
        if (stats.ill()) {
            graphics.text(font, Component.translatable("vanillapets.screen.ill"),
                    x + HEARTS * 10 + 2, y + 1, ILL);
        }
        // The hover strip spans the portrait width of 70 px. It reaches one pixel above the hearts
        // and one pixel below them.
        if (mouseX >= x && mouseX < x + PORTRAIT_X1 - PORTRAIT_X0 && mouseY >= y - 1 && mouseY < y + 10) {
            Component tip = Component.translatable("vanillapets.screen.loyalty.tooltip", loyalty);
            if (stats.ill()) {
                tip = tip.copy().append("\n")
                        .append(Component.translatable("vanillapets.screen.ill.tooltip"));
            }
            // The tooltip is wrapped at 200 px so the appended illness line does not stretch it.
            graphics.setTooltipForNextFrame(font, font.split(tip, 200), mouseX, mouseY);
        }
    }

}
