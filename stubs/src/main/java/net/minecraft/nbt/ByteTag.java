// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.nbt;

/** A byte value. */
public record ByteTag(byte value) implements Tag {

    public static ByteTag valueOf(byte value) {
        return new ByteTag(value);
    }

    /** Booleans are stored as bytes: 1 for true, 0 for false. */
    public static ByteTag valueOf(boolean value) {
        return new ByteTag((byte) (value ? 1 : 0));
    }

    @Override
    public byte getId() {
        return TAG_BYTE;
    }

    @Override
    public ByteTag copy() {
        return this;
    }

    @Override
    public String toString() {
        return value + "b";
    }
}
