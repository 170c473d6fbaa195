// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.input;

/** A mouse click: where (in GUI pixels), which button (0 is left) and the modifiers. */
public record MouseButtonEvent(double x, double y, int button, int modifiers) implements InputWithModifiers {
    public MouseButtonEvent(double x, double y, int button) {
        this(x, y, button, 0);
    }
}
