/*
 * Lays out a settings screen in two columns, with on/off buttons on the left and, for three of the
 * rows, range buttons on the right. Each button is bound to a PetClientConfig field through a
 * getter and setter pair. A click changes the shared config instance, saves the whole file at once
 * and relabels the button. Done or closing returns to the parent screen, which may be null. The
 * title and a server hint are drawn after the widgets.
 */
package com.gallevan.vanillapets.client;

import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.CommonComponents;
import net.minecraft.network.chat.Component;

import org.jspecify.annotations.Nullable;

/** The client preferences screen: the panel, alerts and marker options. Every change
 *  saves to disk immediately. */
public class PetConfigScreen extends Screen {
    /** Range steps offered per option; clicking cycles to the next larger one, wrapping. */
    private static final double[] PANEL_RANGES = {4.0, 8.0, 12.0, 16.0, 24.0};
    /**
     * All three arrays are ascending, which range relies on when it takes the first step above the
     * current value.
     */
    private static final double[] ALERT_RANGES = {8.0, 16.0, 24.0, 32.0, 48.0};
    private static final double[] MARKER_RANGES = {16.0, 32.0, 48.0, 64.0, 96.0};

    private final @Nullable Screen parent;

    public PetConfigScreen(@Nullable Screen parent) {
        super(Component.translatable("vanillapets.config.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        PetClientConfig config = PetClientConfig.get();

        // Centres a 310 px row: a 150 px toggle, a 10 px gap, then a 150 px range button at x+160.
        int x = this.width / 2 - 155;
        // Rows step by 24 px, which leaves 4 px between the 20 px buttons.
        int y = this.height / 6 + 12;
        toggle(x, y, "show_panel", () -> config.showPanel, value -> config.showPanel = value);
        range(x + 160, y, "panel_range", PANEL_RANGES, () -> config.panelRange, value -> config.panelRange = value);

        y += 24;
        toggle(x, y, "show_alerts", () -> config.showAlerts, value -> config.showAlerts = value);
        range(x + 160, y, "alert_range", ALERT_RANGES, () -> config.alertRange, value -> config.alertRange = value);

        y += 24;
        toggle(x, y, "show_markers", () -> config.showMarkers, value -> config.showMarkers = value);
        range(x + 160, y, "marker_range", MARKER_RANGES, () -> config.markerRange, value -> config.markerRange = value);

        y += 24;
        toggle(x, y, "glow_with_whistle", () -> config.glowWithWhistle, value -> config.glowWithWhistle = value);

        addRenderableWidget(Button.builder(CommonComponents.GUI_DONE, button -> onClose())
                .bounds(this.width / 2 - 100, this.height - 32, 200, 20)
                .build());
    }

    private void toggle(int x, int y, String key, Supplier<Boolean> getter, Consumer<Boolean> setter) {
        // The label is built once from the value at init; a change only shows because the click
        // handler sets a new message.
        Button button = Button.builder(toggleLabel(key, getter.get()), b -> {
                    // Reads the current value back through the getter on every click rather than
                    // keeping it in the button, so the field stays the single source of truth.
                    setter.accept(!getter.get());
                    PetClientConfig.save();
                    b.setMessage(toggleLabel(key, getter.get()));
                })
                .bounds(x, y, 150, 20)
                .tooltip(Tooltip.create(Component.translatable("vanillapets.config." + key + ".tooltip")))
                .build();
        addRenderableWidget(button);
    }

    private Component toggleLabel(String key, boolean value) {
        return CommonComponents.optionStatus(Component.translatable("vanillapets.config." + key), value);
    }

    private void range(int x, int y, String key, double[] steps, Supplier<Double> getter, Consumer<Double> setter) {
        Button button = Button.builder(rangeLabel(key, getter.get()), b -> {
                    // Takes the first step more than 0.01 above the current value, or wraps to the
                    // smallest step when none is. With PANEL_RANGES, 8 goes to 12, 24 wraps to 4,
                    // and a hand-edited 10 goes to 12. The margin makes a value just under a step,
                    // such as 7.995, count as that step and move on to 12.
                    double current = getter.get();
                    double next = steps[0];
                    for (int i = 0; i < steps.length; i++) {
                        if (steps[i] > current + 0.01) {
                            next = steps[i];
                            break;
                        }
                    }
                    setter.accept(next);
                    PetClientConfig.save();
                    b.setMessage(rangeLabel(key, next));
                })
                .bounds(x, y, 150, 20)
                .tooltip(Tooltip.create(Component.translatable("vanillapets.config." + key + ".tooltip")))
                .build();
        addRenderableWidget(button);
    }

    private Component rangeLabel(String key, double value) {
        // The value is cast to int for display, so a fractional range such as 10.5 from the file
        // shows as 10.
        return Component.translatable("vanillapets.config." + key, (int) value);
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // Drawn after super so the text lands on top of the background and widgets.
        graphics.centeredText(this.font, this.title, this.width / 2, 15, 0xFFFFFFFF);
        graphics.centeredText(this.font, Component.translatable("vanillapets.config.server_hint"),
                this.width / 2, this.height - 48, 0xFFA0A0A0);
    }

    @Override
    public void onClose() {
        // With no parent, setScreen(null) closes the screen and returns to the game.
        this.minecraft.gui.setScreen(this.parent);
    }
}
