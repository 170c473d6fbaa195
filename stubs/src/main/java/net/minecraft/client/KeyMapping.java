// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client;

import net.minecraft.resources.Identifier;

/** A named key with a default key code, in a category; presses queue up until consumed. */
public class KeyMapping {
    private final String name;
    private final int defaultKey;
    private final Category category;
    private int clickCount;
    private boolean down;

    public KeyMapping(String name, int defaultKey, Category category) {
        this.name = name;
        this.defaultKey = defaultKey;
        this.category = category;
    }

    public String getName() {
        return name;
    }

    /** The key code it is bound to; the stand-in has no rebinding. */
    public int getDefaultKey() {
        return defaultKey;
    }

    public Category getCategory() {
        return category;
    }

    /** The key went down (a press) or up. */
    public void setDown(boolean pressed) {
        if (pressed && !down) clickCount++;
        down = pressed;
    }

    /** Takes one queued press; false when none is left. */
    public boolean consumeClick() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }

    /** A group of keys in the controls screen. */
    public record Category(Identifier id) {
        public static Category register(Identifier id) {
            return new Category(id);
        }
    }
}
