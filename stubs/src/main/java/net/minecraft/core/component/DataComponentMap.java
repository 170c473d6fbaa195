// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.core.component;

import java.util.HashMap;
import java.util.Map;

/** Component values by type. */
public final class DataComponentMap {
    private final Map<DataComponentType<?>, Object> values = new HashMap<>();

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<T> type) {
        return (T) values.get(type);
    }

    public <T> void set(DataComponentType<T> type, T value) {
        if (value == null) values.remove(type);
        else values.put(type, value);
    }

    public void copyFrom(DataComponentMap other) {
        values.putAll(other.values);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DataComponentMap m && m.values.equals(values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }
}
