// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.effect;

import net.minecraft.core.Holder;

public final class MobEffects {
    public static final Holder<MobEffect> SLOWNESS = Holder.direct(new MobEffect("slowness"));
    public static final Holder<MobEffect> REGENERATION = Holder.direct(new MobEffect("regeneration"));
    public static final Holder<MobEffect> POISON = Holder.direct(new MobEffect("poison"));
    public static final Holder<MobEffect> WEAKNESS = Holder.direct(new MobEffect("weakness"));

    private MobEffects() {
    }
}
