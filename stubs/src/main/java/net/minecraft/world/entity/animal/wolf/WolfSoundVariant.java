// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.wolf;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public final class WolfSoundVariant {
    private WolfSoundVariant() {
    }

    public record WolfSoundSet(Holder<SoundEvent> ambientSound, Holder<SoundEvent> whineSound) {
    }
}
