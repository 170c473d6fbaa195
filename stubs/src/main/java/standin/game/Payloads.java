// Part of the stand-in game (not the real game or loader): where both loaders' stand-ins register payloads.
package standin.game;

import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;

/**
 * The payload types of each direction with their codecs and receivers. A payload crossing the
 * connection is written with its codec and read back on the other side, as on a real connection.
 */
public final class Payloads {
    private static final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> CLIENTBOUND = new HashMap<>();
    private static final Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> SERVERBOUND = new HashMap<>();
    private static final Map<Identifier, Consumer<CustomPacketPayload>> CLIENT_RECEIVERS = new HashMap<>();
    private static final Map<Identifier, BiConsumer<CustomPacketPayload, ServerPlayer>> SERVER_RECEIVERS = new HashMap<>();

    private Payloads() {
    }

    public static void registerClientbound(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec) {
        if (CLIENTBOUND.putIfAbsent(type.id(), codec) != null) throw new IllegalStateException("Duplicate payload " + type.id());
    }

    public static void registerServerbound(CustomPacketPayload.Type<?> type, StreamCodec<? super RegistryFriendlyByteBuf, ?> codec) {
        if (SERVERBOUND.putIfAbsent(type.id(), codec) != null) throw new IllegalStateException("Duplicate payload " + type.id());
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receiveOnClient(CustomPacketPayload.Type<T> type, Consumer<T> receiver) {
        CLIENT_RECEIVERS.put(type.id(), (Consumer<CustomPacketPayload>) receiver);
    }

    @SuppressWarnings("unchecked")
    public static <T extends CustomPacketPayload> void receiveOnServer(CustomPacketPayload.Type<T> type, BiConsumer<T, ServerPlayer> receiver) {
        SERVER_RECEIVERS.put(type.id(), (BiConsumer<CustomPacketPayload, ServerPlayer>) receiver);
    }

    public static int count() {
        return CLIENTBOUND.size() + SERVERBOUND.size();
    }

    /** Server to client: returns the payload as the client read it, after its receiver (if any) ran. */
    public static CustomPacketPayload toClient(CustomPacketPayload payload) {
        CustomPacketPayload read = cross(CLIENTBOUND, payload);
        Consumer<CustomPacketPayload> receiver = CLIENT_RECEIVERS.get(payload.type().id());
        if (receiver != null) receiver.accept(read);
        return read;
    }

    /** Client to server, on behalf of a player. */
    public static void toServer(CustomPacketPayload payload, ServerPlayer player) {
        CustomPacketPayload read = cross(SERVERBOUND, payload);
        BiConsumer<CustomPacketPayload, ServerPlayer> receiver = SERVER_RECEIVERS.get(payload.type().id());
        if (receiver != null) receiver.accept(read, player);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static CustomPacketPayload cross(Map<Identifier, StreamCodec<? super RegistryFriendlyByteBuf, ?>> codecs,
            CustomPacketPayload payload) {
        StreamCodec codec = codecs.get(payload.type().id());
        if (codec == null) throw new IllegalStateException("Unregistered payload " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer(), RegistryAccess.EMPTY);
        codec.encode(buf, payload);
        CustomPacketPayload read = (CustomPacketPayload) codec.decode(buf);
        if (buf.isReadable()) throw new IllegalStateException("Payload " + payload.type().id() + " left bytes unread");
        return read;
    }
}
