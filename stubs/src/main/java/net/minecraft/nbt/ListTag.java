// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.nbt;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

/**
 * An ordered list of tags. Elements may be of mixed kinds; null elements are refused.
 */
public final class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> elements;

    public ListTag() {
        this.elements = new ArrayList<>();
    }

    @Override
    public Tag get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public Tag set(int index, Tag element) {
        return elements.set(index, Objects.requireNonNull(element, "element"));
    }

    @Override
    public void add(int index, Tag element) {
        elements.add(index, Objects.requireNonNull(element, "element"));
    }

    @Override
    public Tag remove(int index) {
        return elements.remove(index);
    }

    @Override
    public byte getId() {
        return TAG_LIST;
    }

    /** A deep copy. */
    @Override
    public ListTag copy() {
        ListTag copy = new ListTag();
        for (Tag element : elements) {
            copy.elements.add(element.copy());
        }
        return copy;
    }

    @Override
    public String toString() {
        StringJoiner joiner = new StringJoiner(",", "[", "]");
        for (Tag element : elements) {
            joiner.add(element.toString());
        }
        return joiner.toString();
    }
}
