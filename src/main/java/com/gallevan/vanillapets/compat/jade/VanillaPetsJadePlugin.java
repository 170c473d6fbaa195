/*
 * Registers the pet status provider on every Animal in Jade's client registration; the provider
 * itself ignores animals without a pet owner.
 */
package com.gallevan.vanillapets.compat.jade;

import net.minecraft.world.entity.animal.Animal;

import snownee.jade.api.IWailaClientRegistration;
import snownee.jade.api.IWailaPlugin;
import snownee.jade.api.WailaPlugin;

/**
 * Jade support: pet status on the tooltip.
 */
@WailaPlugin
public class VanillaPetsJadePlugin implements IWailaPlugin {
    @Override
    public void registerClient(IWailaClientRegistration registration) {
        registration.registerEntityComponent(PetStatusProvider.INSTANCE, Animal.class);
    }
}
