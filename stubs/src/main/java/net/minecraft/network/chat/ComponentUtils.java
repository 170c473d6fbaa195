// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.network.chat;

import java.util.Collection;

/** Helpers that build components out of others. */
public final class ComponentUtils {
    private ComponentUtils() {
    }

    /** The components one after another with the separator between them. */
    public static MutableComponent formatList(Collection<? extends Component> parts, Component separator) {
        MutableComponent out = Component.empty();
        boolean first = true;
        for (Component part : parts) {
            if (!first) {
                out.append(separator);
            }
            out.append(part);
            first = false;
        }
        return out;
    }
}
