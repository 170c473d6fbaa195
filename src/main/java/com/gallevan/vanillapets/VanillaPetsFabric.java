/*
 * Fabric's common entrypoint, which hands all setup to CommonClass.init.
 */
package com.gallevan.vanillapets;

import net.fabricmc.api.ModInitializer;

public class VanillaPetsFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        CommonClass.init();
    }
}
