// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.renderer;

/** The render pipelines the mod names; a pipeline is known by its name (what GuiGraphicsExtractor.blit takes). */
public final class RenderPipelines {
    public static final String GUI_TEXTURED = "gui_textured";

    private RenderPipelines() {
    }
}
