package com.gallevan.vanillapets.client;

import org.jspecify.annotations.Nullable;

/**
 * Pet status attached to an entity render state between extraction and submission.
 */
public interface PetStatusRenderState {
    /**
     * Null when nothing is to be shown this frame.
     */
    PetStatusDisplay.@Nullable Status vanillapets$getStatus();

    void vanillapets$setStatus(PetStatusDisplay.@Nullable Status status);
}
