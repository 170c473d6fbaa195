package com.gallevan.vanillapets.platform.services;

import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/**
 * Loader-specific operations that the registry classes reach through Services.PLATFORM, so they
 * never call a loader API themselves. The suppliers returned by register are how every mod block,
 * item and tab is read later.
 */
public interface IPlatformHelper {

    String getPlatformName();

    boolean isModLoaded(String modId);

    boolean isDevelopmentEnvironment();

    /**
     * Maps the flag to one of two labels: "development" when isDevelopmentEnvironment() returns
     * true, otherwise "production".
     */
    default String getEnvironmentName() {
        return isDevelopmentEnvironment() ? "development" : "production";
    }

    /** Register a value into the given registry and return a supplier for it. */
    <T> Supplier<T> register(Registry<? super T> registry, String name, Supplier<T> factory);

    /** Register a server-bound (client→server) payload. */
    <T extends CustomPacketPayload> void registerServerboundPayload(
            CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            BiConsumer<T, ServerPlayer> handler);

    /** Register a client-bound (server→client) payload. */
    <T extends CustomPacketPayload> void registerClientboundPayload(
            CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec,
            Consumer<T> handler);

    /** The game's config directory. */
    Path getConfigDir();

    /** Register a command tree with the platform; the dispatcher is fed into {@code reg}. */
    void registerCommands(Consumer<CommandDispatcher<CommandSourceStack>> reg);
}
