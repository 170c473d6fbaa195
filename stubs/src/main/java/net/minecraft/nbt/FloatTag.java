// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.nbt;

/** A float value. */
public record FloatTag(float value) implements Tag {

    public static FloatTag valueOf(float value) {
        return new FloatTag(value);
    }

    @Override
    public byte getId() {
        return TAG_FLOAT;
    }

    @Override
    public FloatTag copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "f";
    }
}
