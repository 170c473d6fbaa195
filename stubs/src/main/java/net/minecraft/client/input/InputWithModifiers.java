// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.input;

/** A key or mouse input with the modifier keys held (GLFW modifier bits). */
public interface InputWithModifiers {
    int modifiers();
}
