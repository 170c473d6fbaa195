package com.gallevan.vanillapets;

import com.gallevan.vanillapets.network.PetCommandPayload;
import com.gallevan.vanillapets.pet.PetBrain;
import com.gallevan.vanillapets.pet.PetCommand;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import standin.game.Host;
import standin.game.Payloads;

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

    /** A player uses the stack in the main hand on the entity; returns the key of what the player is told last. */
    public static String use(Player player, Entity entity, ItemStack stack) {
        player.setItemInHand(InteractionHand.MAIN_HAND, stack);
        player.interactOn(entity, InteractionHand.MAIN_HAND);
        return key(player.overlayMessages);
    }

    /** The translation key of the last message in the list. */
    public static String key(List<Component> messages) {
        return messages.isEmpty() ? "" : ((MutableComponent) messages.getLast()).getKey();
    }

    /** The owner's client sends an order for the pet, through the payload's codec. */
    public static void order(ServerPlayer owner, Entity pet, PetCommand command, BlockPos pos) {
        Payloads.toServer(new PetCommandPayload(pet.getId(), command, pos), owner);
    }

    /** Spawns an animal owned by the player. */
    public static <T extends Animal> T pet(Host host, EntityType<T> type, double x, double z) {
        T animal = spawn(host, type, x, z);
        PetBrain.adopt(animal, host.player);
        return animal;
    }

    /** Ticks until the condition holds; fails after the given number of ticks. */
    public static void tickUntil(Host host, int maxTicks, BooleanSupplier condition) {
        for (int i = 0; i < maxTicks && !condition.getAsBoolean(); i++) {
            host.tick(1);
        }
        if (!condition.getAsBoolean()) {
            throw new AssertionError("Not reached within " + maxTicks + " ticks");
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
