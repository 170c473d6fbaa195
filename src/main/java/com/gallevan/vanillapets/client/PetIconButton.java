package com.gallevan.vanillapets.client;

import java.util.function.BooleanSupplier;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractButton;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.input.InputWithModifiers;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;

/**
 * A header button: a framed square drawn from the panel sheet with a
 * 16×16 glyph stamped in the middle.
 *
 * <p>The glyph is tinted with {@code color}, which {@code blit} multiplies in:
 * {@code -1} when active, half transparent when disabled.
 */
public class PetIconButton extends AbstractButton {

    public static final int SIZE = 24;

    private final int icon;
    private final BooleanSupplier selected;
    private final Runnable action;

    public PetIconButton(int x, int y, int icon, Component label, Component description,
                         BooleanSupplier selected, Runnable action) {
        super(x, y, SIZE, SIZE, label);
        this.icon = icon;
        this.selected = selected;
        this.action = action;
        setTooltip(Tooltip.create(
                label.copy().withStyle(ChatFormatting.YELLOW)
                        .append("\n")
                        .append(description.copy().withStyle(ChatFormatting.GRAY))));
    }

    @Override
    public void onPress(InputWithModifiers input) {
        action.run();
    }

    @Override
    protected void extractContents(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        boolean on = selected.getAsBoolean();

        // The disabled frame wins over selected, and selected wins over hover. The three frames
        // sit side by side from u 176 at v 184, 24 px apart. The disabled frame is in the row
        // below, at v 208.
        int u;
        int v;
        if (!active) {
            u = 176;
            v = 184 + SIZE;
        } else if (on) {
            u = 176 + 2 * SIZE;
            v = 184;
        } else if (isHoveredOrFocused()) {
            u = 176 + SIZE;
            v = 184;
        } else {
            u = 176;
            v = 184;
        }
        graphics.blit(RenderPipelines.GUI_TEXTURED, PetScreen.TEXTURE, getX(), getY(),
                u, v, SIZE, SIZE, PetScreen.TEX_W, PetScreen.TEX_H);

        // A selected button draws its glyph one pixel lower, like a pressed key.
        int press = on ? 1 : 0;
        // -1 is opaque white, so the glyph's own colours pass through unchanged. 0x80FFFFFF halves
        // only the alpha.
        int color = active ? -1 : 0x80FFFFFF;
        // Glyphs run left to right from u 256 on row 0, 16 px each, so icon 2 reads from u 288.
        // The 4 px offset centres the 16 px glyph in the 24 px frame.
        graphics.blit(RenderPipelines.GUI_TEXTURED, PetScreen.TEXTURE,
                getX() + 4, getY() + 4 + press,
                256 + icon * 16, 0.0f, 16, 16, PetScreen.TEX_W, PetScreen.TEX_H, color);
    }

    @Override
    protected void updateWidgetNarration(NarrationElementOutput output) {
        defaultButtonNarrationText(output);
    }
}
