package com.gallevan.vanillapets;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/** The player's hands on the stand-in client: keys and clicks. */
public final class TestClient {
    private TestClient() {
    }

    public static Minecraft minecraft() {
        return Minecraft.getInstance();
    }

    public static Screen screen() {
        return minecraft().gui.screen();
    }

    /** The widget whose label or tooltip shows the text of the translation key (or the text itself). */
    public static AbstractWidget widget(String keyOrText) {
        String text = Component.translatable(keyOrText).getString();
        return screen().children().stream()
                .filter(w -> w.getMessage().getString().contains(text)
                        || w.getTooltip() != null && w.getTooltip().message().getString().contains(text))
                .findFirst().orElseThrow(() -> new AssertionError("No widget " + text + " on " + screen()));
    }

    /** A left click in the middle of the widget. */
    public static void click(String keyOrText) {
        AbstractWidget widget = widget(keyOrText);
        screen().mouseClicked(new MouseButtonEvent(widget.getX() + widget.getWidth() / 2.0,
                widget.getY() + widget.getHeight() / 2.0, 0), false);
    }

    /** A key press and release, then a client tick to handle it. */
    public static void press(String keyName) {
        KeyMapping key = minecraft().keyMappings.stream().filter(k -> k.getName().equals(keyName)).findFirst()
                .orElseThrow();
        key.setDown(true);
        key.setDown(false);
        minecraft().tick();
    }
}
