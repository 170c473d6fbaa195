// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.nbt;

/** A double value. */
public record DoubleTag(double value) implements Tag {

    public static DoubleTag valueOf(double value) {
        return new DoubleTag(value);
    }

    @Override
    public byte getId() {
        return TAG_DOUBLE;
    }

    @Override
    public DoubleTag copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "d";
    }
}
