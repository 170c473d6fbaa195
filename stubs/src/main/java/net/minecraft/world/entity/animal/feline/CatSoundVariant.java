// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.entity.animal.feline;

import net.minecraft.core.Holder;
import net.minecraft.sounds.SoundEvent;

public final class CatSoundVariant {
    private CatSoundVariant() {
    }

    public record CatSoundSet(Holder<SoundEvent> ambientSound, Holder<SoundEvent> purrSound, Holder<SoundEvent> hissSound) {
    }
}
