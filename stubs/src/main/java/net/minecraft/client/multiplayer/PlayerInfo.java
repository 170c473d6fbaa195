// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client.multiplayer;

import java.util.UUID;

/** What the client knows of a player on the server. */
public class PlayerInfo {
    private final Profile profile;

    public PlayerInfo(UUID id, String name) {
        this.profile = new Profile(id, name);
    }

    public Profile getProfile() {
        return profile;
    }

    /** A player's account: id and name. */
    public record Profile(UUID id, String name) {
    }
}
