/*
 * Installs a client-side JournalClientHooks through init, so common code can open the care guide
 * in place of the current screen and pass incoming journal payloads to PetJournalScreen.receive.
 */
package com.gallevan.vanillapets.client;

import com.gallevan.vanillapets.journal.JournalClientHooks;
import com.gallevan.vanillapets.network.PetJournalPayload;

import net.minecraft.client.Minecraft;

/**
 * Connects the client-only journal & guide screens to the common journal code.
 */
public final class JournalClient implements JournalClientHooks {
    /**
     * Private, so the only instance is the one init registers.
     */
    private JournalClient() {
    }

    public static void init() {
        JournalClientHooks.set(new JournalClient());
    }

    @Override
    public void openCareGuide() {
        Minecraft.getInstance().gui.setScreen(new PetCareGuideScreen());
    }

    @Override
    public void handleJournal(PetJournalPayload payload) {
        PetJournalScreen.receive(payload);
    }
}
