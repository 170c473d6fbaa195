package com.gallevan.vanillapets;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;

import standin.game.Host;

/** Starts the stand-in game for a test: the mod loaded on this JVM's platform, a fresh world. */
public final class TestWorld {
    private TestWorld() {
    }

    public static Host start(Path worldFolder) {
        Host.load(System.getProperty("standin.platform"));
        return Host.start(worldFolder);
    }

    /** How many entries of the registry belong to the mod. */
    public static long modEntries(Registry<?> registry) {
        return registry.keySet().stream().filter(id -> id.getNamespace().equals(Constants.MOD_ID)).count();
    }

    /** What the run logged so far (the test JVM logs to latest.log in its working folder). */
    public static String log() {
        try {
            return Files.readString(Path.of("latest.log"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Spawns an animal standing on the flat world at x, z. */
    public static <T extends Animal> T spawn(Host host, EntityType<T> type, double x, double z) {
        T animal = type.create(host.overworld());
        animal.setPos(x, 64, z);
        host.overworld().addFreshEntity(animal);
        return animal;
    }
}
