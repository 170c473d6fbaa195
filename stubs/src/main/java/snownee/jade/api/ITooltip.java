// Stand-in for Jade (written for this project from the mod's calls; not that mod's code).
package snownee.jade.api;

import net.minecraft.network.chat.Component;

public interface ITooltip {
    void add(Component line);
}
