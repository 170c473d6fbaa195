// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level.block.state.properties;

import java.util.List;

/** A named block-state property with its possible values. */
public abstract class Property<T extends Comparable<T>> {
    private final String name;
    private final Class<T> type;

    protected Property(String name, Class<T> type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public abstract List<T> getPossibleValues();

    public abstract String getName(T value);

    @Override
    public String toString() {
        return name;
    }
}
