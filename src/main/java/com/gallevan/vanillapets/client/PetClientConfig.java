/*
 * Holds the client preferences in one static instance that Gson reads from and writes to a
 * pretty-printed JSON file in the platform config directory. load replaces the instance with the
 * file's contents after bounding the range fields. It falls back to defaults when the file is
 * absent, unreadable or malformed, then writes the result back. Callers change the public fields
 * through get and persist them with save.
 */
package com.gallevan.vanillapets.client;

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
 * Client-side preferences for the HUD panel, the alerts and the markers,
 * stored as JSON in the config folder.
 */
public final class PetClientConfig {
    private static final String FILE_NAME = "vanillapets-client.json";
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Starts as defaults, and load never assigns null, so get always has an instance even before
     * load runs.
     */
    private static PetClientConfig instance = new PetClientConfig();

    public boolean showPanel = true;
    public boolean showAlerts = true;
    public double panelRange = 8.0;
    /** Range for needs alerts. */
    public double alertRange = 16.0;
    public boolean showMarkers = true;
    public double markerRange = 48.0;
    public boolean glowWithWhistle = true;

    public static PetClientConfig get() {
        return instance;
    }

    /** Loads from disk (or defaults), then rewrites the file so new options appear. */
    public static void load() {
        Path path = path();
        PetClientConfig loaded = null;
        if (Files.isRegularFile(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                // Fields missing from the file keep their declared defaults, because Gson builds
                // the object through the no-argument constructor before filling in what the file
                // holds.
                loaded = GSON.fromJson(reader, PetClientConfig.class);
            } catch (IOException | JsonParseException exception) {
                Constants.LOG.warn("Could not read {}, using defaults", path, exception);
            }
        }
        // An empty file makes fromJson return null, which is treated like a missing file.
        instance = loaded != null ? loaded.sanitized() : new PetClientConfig();
        // Saving straight away writes newly added fields and any adjusted ranges back to disk.
        save();
    }

    public static void save() {
        Path path = path();
        try {
            // Creates the config folder if it is missing; any failure here is only logged, and the
            // in-memory settings stay as they are.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException exception) {
            Constants.LOG.warn("Could not save {}", path, exception);
        }
    }

    private static Path path() {
        return Services.PLATFORM.getConfigDir().resolve(FILE_NAME);
    }

    private PetClientConfig sanitized() {
        // Non-finite ranges fall back to their defaults; the rest are clamped to the allowed bounds.
        this.panelRange = Double.isFinite(this.panelRange) ? Math.clamp(this.panelRange, 1.0, 64.0) : 8.0;
        this.alertRange = Double.isFinite(this.alertRange) ? Math.clamp(this.alertRange, 1.0, 64.0) : 16.0;
        this.markerRange = Double.isFinite(this.markerRange) ? Math.clamp(this.markerRange, 4.0, 128.0) : 48.0;
        return this;
    }
}
