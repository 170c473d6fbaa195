// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

import org.jspecify.annotations.Nullable;

/** The in-game GUI: the open screen and the HUD. */
public class Gui {
    private final Minecraft minecraft;
    private @Nullable Screen screen;
    public final Hud hud = new Hud();
    /** The window size screens are laid out in. */
    public int width = 427;
    public int height = 240;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public @Nullable Screen screen() {
        return screen;
    }

    /** Closes the open screen (removed) and opens the new one (laid out for the window). */
    public void setScreen(@Nullable Screen next) {
        if (screen != null) {
            screen.removed();
        }
        screen = next;
        if (next != null) {
            next.init(minecraft, width, height);
        }
    }

    /** The heads-up display; F1 hides it. */
    public static class Hud {
        private boolean hidden;

        public boolean isHidden() {
            return hidden;
        }
    }
}
