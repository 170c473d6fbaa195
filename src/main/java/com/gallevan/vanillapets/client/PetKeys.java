/*
 * Registers a single key, which defaults to the equals key, and polls it each client tick. Each
 * press cycles the pet status display through panel, alerts only and off, saves the choice and
 * confirms it in the overlay message. create must run before tick has any effect.
 */
package com.gallevan.vanillapets.client;

import com.gallevan.vanillapets.Constants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

import org.jspecify.annotations.Nullable;
import org.lwjgl.glfw.GLFW;

/**
 * Client-side key handling.
 */
public final class PetKeys {

    public static final Identifier CATEGORY =
            Constants.id("main");

    /**
     * Stays null until create runs, and tick returns early while it is null, so polling before
     * registration does nothing.
     */
    private static @Nullable KeyMapping toggleStatus;

    private PetKeys() {
    }

    /** Mappings to register. */
    public static KeyMapping[] create(KeyMapping.Category category) {
        toggleStatus = new KeyMapping(
                "key.vanillapets.toggle_status", GLFW.GLFW_KEY_EQUAL, category);
        return new KeyMapping[]{toggleStatus};
    }

    public static void tick(Minecraft minecraft) {
        if (toggleStatus == null) return;
        // Drains every queued press, so two presses within one tick advance the cycle two steps.
        while (toggleStatus.consumeClick()) {
            if (minecraft.player != null) cycleStatusDisplay(minecraft.player);
        }
    }

    /**
     * Walks the three status-display levels — panel on (showPanel), alerts
     * only (showPanel off but showAlerts on), everything off.
     */
    private static void cycleStatusDisplay(LocalPlayer player) {
        PetClientConfig cfg = PetClientConfig.get();
        String message;
        // showMarkers follows showAlerts in every state: it is on in the first two states and off
        // only when everything is off.
        if (cfg.showPanel) {
            cfg.showPanel = false;
            cfg.showAlerts = true;
            cfg.showMarkers = true;
            message = "vanillapets.message.status_alerts_only";
        } else if (cfg.showAlerts) {
            cfg.showAlerts = false;
            cfg.showMarkers = false;
            message = "vanillapets.message.status_off";
        } else {
            cfg.showPanel = true;
            cfg.showAlerts = true;
            cfg.showMarkers = true;
            message = "vanillapets.message.status_on";
        }
        PetClientConfig.save();
        player.sendOverlayMessage(Component.translatable(message));
    }
}
