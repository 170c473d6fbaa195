// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.input;

import org.lwjgl.glfw.GLFW;

/** A key press: the GLFW key code, the scan code and the modifiers. */
public record KeyEvent(int key, int scancode, int modifiers) implements InputWithModifiers {
    public KeyEvent(int key) {
        this(key, 0, 0);
    }

    public boolean isEscape() {
        return key == GLFW.GLFW_KEY_ESCAPE;
    }
}
