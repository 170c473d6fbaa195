// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.item;

import java.util.Locale;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.level.material.MapColor;

/**
 * Unlike Minecraft's DyeColor, this stub keeps the diffuse colour with no getter and has no
 * numeric id, firework or text colour.
 */
public enum DyeColor implements StringRepresentable {
    WHITE(MapColor.SNOW, 0xF9FFFE), ORANGE(MapColor.COLOR_ORANGE, 0xF9801D), MAGENTA(MapColor.COLOR_MAGENTA, 0xC74EBD),
    LIGHT_BLUE(MapColor.COLOR_LIGHT_BLUE, 0x3AB3DA), YELLOW(MapColor.COLOR_YELLOW, 0xFED83D),
    LIME(MapColor.COLOR_LIGHT_GREEN, 0x80C71F), PINK(MapColor.COLOR_PINK, 0xF38BAA), GRAY(MapColor.COLOR_GRAY, 0x474F52),
    LIGHT_GRAY(MapColor.COLOR_LIGHT_GRAY, 0x9D9D97), CYAN(MapColor.COLOR_CYAN, 0x169C9C),
    PURPLE(MapColor.COLOR_PURPLE, 0x8932B8), BLUE(MapColor.COLOR_BLUE, 0x3C44AA), BROWN(MapColor.COLOR_BROWN, 0x835432),
    GREEN(MapColor.COLOR_GREEN, 0x5E7C16), RED(MapColor.COLOR_RED, 0xB02E26), BLACK(MapColor.COLOR_BLACK, 0x1D1D21);

    private final MapColor mapColor;
    private final int textureDiffuseColor;

    DyeColor(MapColor mapColor, int textureDiffuseColor) {
        this.mapColor = mapColor;
        this.textureDiffuseColor = textureDiffuseColor;
    }

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }

    public MapColor getMapColor() {
        return mapColor;
    }

    @Override
    public String getSerializedName() {
        return getName();
    }
}
