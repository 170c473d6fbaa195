// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.nbt;

import java.util.Arrays;
import java.util.StringJoiner;

/** A packed array of ints (UUIDs are stored as one of 4 ints). */
public final class IntArrayTag implements Tag {
    private final int[] values;

    /** Keeps its own copy of {@code values}. */
    public IntArrayTag(int[] values) {
        this.values = values.clone();
    }

    /** A copy of the ints. */
    public int[] getAsIntArray() {
        return values.clone();
    }

    public int size() {
        return values.length;
    }

    @Override
    public byte getId() {
        return TAG_INT_ARRAY;
    }

    @Override
    public IntArrayTag copy() {
        return this;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof IntArrayTag tag && Arrays.equals(values, tag.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "[I;", "]");
        for (int value : values) {
            joiner.add(String.valueOf(value));
        }
        return joiner.toString();
    }
}
