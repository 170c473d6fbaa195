/*
 * Holds the server-side pet options as one shared instance that get() returns and load() replaces.
 * load() reads the JSON file with Gson when it exists as a regular file, clamps the numeric
 * values, and falls back to a fresh default instance when the file is missing or empty or cannot
 * be read or parsed. The instance in effect is then written back, pretty-printed, so the file on
 * disk shows the values actually used. Write failures are only logged.
 */
package com.gallevan.vanillapets.pet;

import com.gallevan.vanillapets.Constants;
import com.gallevan.vanillapets.platform.Services;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Vanilla Pets' server-side options, read from {@code vanillapets-common.json}
 * in the config directory and written back with sanitized values.
 */
public final class PetServerConfig {

    private static final String FILE_NAME = "vanillapets-common.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Starts as defaults, so callers that run before load() see the declared field values.
     */
    private static PetServerConfig instance = new PetServerConfig();

    // multiplier on how fast each need changes, clamped to 0..10
    public double hungerDrain = 1.0;
    public double thirstDrain = 1.0;
    public double hygieneDrain = 1.0;
    public double energyDrain = 1.0;
    public double bladderFill = 1.0;
    public double moodDrain = 1.0;

    public boolean drainWhileOwnerOffline = true;
    public boolean accidents = true;
    public boolean neglectSlowness = true;
    // search range, clamped to 4..48
    public int searchRange = 16;
    // home radius, clamped to 4..64
    public int homeRadius = 12;
    /** Whether pets can fall ill. */
    public boolean illness = true;

    public static PetServerConfig get() {
        return instance;
    }

    /** Load the config file, falling back to defaults, and write it back out. */
    public static void load() {
        Path file = Services.PLATFORM.getConfigDir().resolve(FILE_NAME);
        PetServerConfig loaded = null;

        // A missing file skips reading; the default instance is then written out below, creating
        // the file.
        if (Files.isRegularFile(file)) {
            try (Reader reader = Files.newBufferedReader(file)) {
                // Gson builds the object through the no-arg constructor, so keys absent from the
                // JSON keep their declared defaults; an empty file yields null.
                loaded = GSON.fromJson(reader, PetServerConfig.class);
            } catch (IOException | JsonParseException e) {
                Constants.LOG.warn("Could not read {}, using defaults", file, e);
            }
        }

        instance = loaded != null ? loaded.sanitized() : new PetServerConfig();

        try {
            // Creates the config directory first, because the buffered writer fails if the parent
            // does not exist.
            Files.createDirectories(file.getParent());
            try (Writer writer = Files.newBufferedWriter(file)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            Constants.LOG.warn("Could not save {}", file, e);
        }
    }

    /**
     * Mutates this object in place and returns it; the boolean options are accepted as read.
     */
    private PetServerConfig sanitized() {
        hungerDrain = rate(hungerDrain);
        thirstDrain = rate(thirstDrain);
        hygieneDrain = rate(hygieneDrain);
        energyDrain = rate(energyDrain);
        bladderFill = rate(bladderFill);
        moodDrain = rate(moodDrain);
        searchRange = Math.clamp(searchRange, 4, 48);
        homeRadius = Math.clamp(homeRadius, 4, 64);
        return this;
    }

    private static double rate(double value) {
        // Non-finite input (NaN or infinity) resets to 1.0 rather than clamping; for example 12.5
        // becomes 10.0, -3 becomes 0.0 and NaN becomes 1.0.
        return Double.isFinite(value) ? Math.clamp(value, 0.0, 10.0) : 1.0;
    }
}
