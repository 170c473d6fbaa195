// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> SLOWNESS = Holder.direct(new MobEffect("slowness"));

    private MobEffects() {
    }
}
