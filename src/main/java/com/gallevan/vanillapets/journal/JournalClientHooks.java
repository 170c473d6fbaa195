package com.gallevan.vanillapets.journal;

import com.gallevan.vanillapets.network.PetJournalPayload;

/**
 * Client-side entry points raised from common code. The real handlers are installed via
 * {@link #set(JournalClientHooks)}; otherwise the no-op default below is used, so common
 * code can call these unconditionally.
 */
public interface JournalClientHooks {

    /**
     * Keeps every empty default, so calls through get() do nothing until set() installs real
     * hooks.
     */
    JournalClientHooks NOOP = new JournalClientHooks() {
    };

    /** Open the care guide screen. */
    default void openCareGuide() {
    }

    /** Apply an incoming Pet Journal snapshot (client-bound payload handler). */
    default void handleJournal(PetJournalPayload payload) {
    }

    static JournalClientHooks get() {
        return Holder.instance;
    }

    /** Installation point for the real client handlers. */
    static void set(JournalClientHooks hooks) {
        // The last call wins for every later get().
        Holder.instance = hooks;
    }

    /**
     * Holds the mutable instance because interface fields are implicitly static final.
     */
    final class Holder {

        private static JournalClientHooks instance = NOOP;

        private Holder() {
        }
    }
}
