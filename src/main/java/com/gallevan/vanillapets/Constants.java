/*
 * Holds the mod id, display name and shared logger, and builds identifiers namespaced under the
 * mod id.
 */
package com.gallevan.vanillapets;

import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
    public static final String MOD_ID = "vanillapets";
    public static final String MOD_NAME = "Vanilla Pets";

    public static final Logger LOG = LoggerFactory.getLogger(MOD_NAME);

    /**
     * For example, id("trough") yields the identifier vanillapets:trough.
     */
    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }
}
