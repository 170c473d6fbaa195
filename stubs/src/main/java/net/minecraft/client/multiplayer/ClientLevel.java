// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

/** The client's copy of the level its player is in: copies of the entities the player sees. */
public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** Takes the server level's clock. */
    public void setTime(long gameTime, long dayTime) {
        this.gameTime = gameTime;
        setDayTime(dayTime);
    }
}
