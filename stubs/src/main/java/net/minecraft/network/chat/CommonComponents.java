// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.network.chat;

/** Texts shared by many screens. */
public final class CommonComponents {
    public static final Component GUI_DONE = Component.translatable("gui.done");
    public static final Component GUI_BACK = Component.translatable("gui.back");
    public static final Component OPTION_ON = Component.translatable("options.on");
    public static final Component OPTION_OFF = Component.translatable("options.off");

    private CommonComponents() {
    }

    /** "Name: ON" or "Name: OFF". */
    public static Component optionStatus(Component name, boolean on) {
        return Component.translatable("options.generic_value", name, on ? OPTION_ON : OPTION_OFF);
    }
}
