/*
 * Fabric's side of the platform service. Registry entries are registered as soon as register is
 * called, and payload types and server receivers are set up on the spot. Client receivers are
 * stored as deferred actions in a shared static list, which registerClientReceivers runs later
 * from the client entrypoint. Loader queries and the config directory are passed straight to
 * FabricLoader.
 */
package com.gallevan.vanillapets.platform;

import com.gallevan.vanillapets.Constants;
import com.gallevan.vanillapets.platform.services.IPlatformHelper;
import com.mojang.brigadier.CommandDispatcher;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

/** Fabric registers at once; client receivers wait for the client entrypoint. */
public class FabricPlatformHelper implements IPlatformHelper {
    /** Client-bound handlers, registered by registerClientReceivers on the client only. */
    private static final List<Runnable> CLIENT_RECEIVERS = new ArrayList<>();

    /**
     * The loader singleton, fetched once per helper instance.
     */
    private final FabricLoader loader = FabricLoader.getInstance();

    @Override
    public String getPlatformName() {
        return "Fabric";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return loader.isModLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        return loader.isDevelopmentEnvironment();
    }

    @Override
    public <T> Supplier<T> register(Registry<? super T> registry, String name, Supplier<T> factory) {
        // The unchecked cast narrows Registry<? super T> to Registry<T> so that Registry.register
        // can take the new value.
        @SuppressWarnings("unchecked")
        T value = Registry.register((Registry<T>) registry, Constants.id(name), factory.get());
        // factory.get() ran once, above, so the supplier always returns that same registered
        // object.
        return () -> value;
    }

    @Override
    public <T extends CustomPacketPayload> void registerServerboundPayload(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, ServerPlayer> handler) {
        // The payload type and its codec are registered on the shared client-to-server registry,
        // then the receiver is added. The receiver passes the decoded payload and the sending
        // player to the handler.
        PayloadTypeRegistry.playC2S().register(type, codec);
        ServerPlayNetworking.registerGlobalReceiver(type, (payload, context) -> handler.accept(payload, context.player()));
    }

    @Override
    public <T extends CustomPacketPayload> void registerClientboundPayload(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, Consumer<T> handler) {
        // The server-to-client type and codec are registered at once. The receiver is wrapped in a
        // Runnable, so ClientPlayNetworking is touched only when the client entrypoint runs the
        // list.
        PayloadTypeRegistry.playS2C().register(type, codec);
        CLIENT_RECEIVERS.add(() -> ClientPlayNetworking.registerGlobalReceiver(type,
                (payload, context) -> handler.accept(payload)));
    }

    /** Registers the client-bound handlers; the client entrypoint calls this. */
    public static void registerClientReceivers() {
        // Runs every action stored so far. A clientbound payload registered after this call gets
        // no receiver.
        CLIENT_RECEIVERS.forEach(Runnable::run);
    }

    @Override
    public Path getConfigDir() {
        return loader.getConfigDir();
    }

    @Override
    public void registerCommands(Consumer<CommandDispatcher<CommandSourceStack>> reg) {
        CommandRegistrationCallback.EVENT.register(reg::accept);
    }
}
