// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.input;

/** A key or mouse input with the modifier keys held (GLFW modifier bits). */
public interface InputWithModifiers {
    int modifiers();

    default boolean hasShiftDown() {
        return (modifiers() & 1) != 0;
    }

    default boolean hasControlDown() {
        return (modifiers() & 2) != 0;
    }

    default boolean hasAltDown() {
        return (modifiers() & 4) != 0;
    }
}
