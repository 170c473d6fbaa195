/*
 * Adapts the mod's loader-neutral platform calls to NeoForge. Registry entries and network
 * payloads are stored as callbacks in two static lists; attach adds listeners on the mod bus that
 * walk those lists when RegisterEvent and RegisterPayloadHandlersEvent fire. Anything added to a
 * list before its event fires is registered, and anything added afterwards is not. register hands
 * back a supplier that throws until its entry's registry event has built the value. Commands are
 * not queued: they go straight onto the game event bus.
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

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.Registry;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.fml.loading.FMLLoader;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.neoforged.neoforge.registries.RegisterEvent;

/**
 * NeoForge registers on the bus's events, so everything asked for before {@link #attach} is
 * queued and made when those events fire.
 */
public class NeoForgePlatformHelper implements IPlatformHelper {
    /**
     * Static, so every helper instance shares one queue. Each consumer runs for every
     * RegisterEvent and ignores the registries that are not its own.
     */
    private static final List<Consumer<RegisterEvent>> REGISTRATIONS = new ArrayList<>();
    /**
     * Each consumer is handed the one registrar built in attach, so all queued payloads share its
     * version string.
     */
    private static final List<Consumer<PayloadRegistrar>> PAYLOADS = new ArrayList<>();

    /**
     * Captured when the helper is constructed, so isModLoaded asks this same ModList on every
     * call.
     */
    private final ModList mods = ModList.get();

    /** Hands the mod bus over: the queued registrations run on its events. */
    public static void attach(IEventBus modBus) {
        // The list is read when the event fires, not when attach runs, so calls to register made
        // after attach but before the event are still included.
        modBus.addListener(RegisterEvent.class, event -> REGISTRATIONS.forEach(r -> r.accept(event)));
        modBus.addListener(RegisterPayloadHandlersEvent.class, event -> {
            // A single registrar is made per event and passed to every queued payload, rather than
            // one registrar per payload.
            PayloadRegistrar registrar = event.registrar("1");
            PAYLOADS.forEach(p -> p.accept(registrar));
        });
    }

    @Override
    public String getPlatformName() {
        return "NeoForge";
    }

    @Override
    public boolean isModLoaded(String modId) {
        return mods.isLoaded(modId);
    }

    @Override
    public boolean isDevelopmentEnvironment() {
        // A production launch counts as not development, so this is true only outside production.
        return !FMLLoader.isProduction();
    }

    @Override
    public <T> Supplier<T> register(Registry<? super T> registry, String name, Supplier<T> factory) {
        // The value is made once, on its registry's event, and read through the returned supplier.
        List<T> holder = new ArrayList<>(1);
        REGISTRATIONS.add(event -> {
            // The event fires for many registries, and each one has a different key. This match
            // keeps the entry from being added to the wrong registry, or added more than once.
            if (event.getRegistryKey().equals(registry.key())) {
                // The cast only narrows the wildcard so that event.register accepts a Supplier<T>;
                // the registry object itself is unchanged.
                @SuppressWarnings("unchecked")
                Registry<T> target = (Registry<T>) registry;
                // The factory runs inside the event's supplier, so the value is made when NeoForge
                // asks for it, and it is stored in the holder at that moment for the returned
                // supplier to read.
                event.register(target.key(), Constants.id(name), () -> {
                    T value = factory.get();
                    holder.add(value);
                    return value;
                });
            }
        });
        // The holder is a one-slot list used as a mutable box. It stays empty until the registry
        // event has run the factory, so an early read throws instead of returning null.
        return () -> {
            if (holder.isEmpty()) {
                throw new IllegalStateException("Registry object " + Constants.id(name) + " read before registration");
            }
            // Only the first element is read; the holder is filled from inside the event supplier.
            return holder.getFirst();
        };
    }

    @Override
    public <T extends CustomPacketPayload> void registerServerboundPayload(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, BiConsumer<T, ServerPlayer> handler) {
        // context.player() is cast to ServerPlayer because the handler's signature needs one; for
        // server-bound play payloads it is the sending player.
        PAYLOADS.add(registrar -> registrar.playToServer(type, codec,
                (payload, context) -> handler.accept(payload, (ServerPlayer) context.player())));
    }

    @Override
    public <T extends CustomPacketPayload> void registerClientboundPayload(CustomPacketPayload.Type<T> type,
            StreamCodec<? super RegistryFriendlyByteBuf, T> codec, Consumer<T> handler) {
        // The client-bound handler receives only the payload, and the context is dropped.
        PAYLOADS.add(registrar -> registrar.playToClient(type, codec, (payload, context) -> handler.accept(payload)));
    }

    @Override
    public Path getConfigDir() {
        return FMLPaths.CONFIGDIR.get();
    }

    @Override
    public void registerCommands(Consumer<CommandDispatcher<CommandSourceStack>> reg) {
        // The listener is added when this method is called, and reg runs again each time
        // RegisterCommandsEvent fires.
        NeoForge.EVENT_BUS.addListener(RegisterCommandsEvent.class, event -> reg.accept(event.getDispatcher()));
    }
}
