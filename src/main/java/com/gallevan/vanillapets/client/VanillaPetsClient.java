/*
 * Client side of the pet features. init installs this class as the PetClientHooks implementation,
 * then sets up the journal and loads the client config. Whistle orders take two steps:
 * startPendingOrder stores a command and prompts the player, then useWhistleOnBlock sends that
 * command with the clicked block. Both steps share the static pending field. Sync payloads are
 * applied to the matching animal in the client level.
 */
package com.gallevan.vanillapets.client;

import com.gallevan.vanillapets.network.PetCommandPayload;
import com.gallevan.vanillapets.network.PetSyncPayload;
import com.gallevan.vanillapets.pet.PetClientHooks;
import com.gallevan.vanillapets.pet.PetCommand;
import com.gallevan.vanillapets.pet.PetHolder;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.ServerboundCustomPayloadPacket;
import net.minecraft.world.entity.animal.Animal;

import org.jspecify.annotations.Nullable;

public final class VanillaPetsClient implements PetClientHooks {
    private record PendingOrder(int entityId, PetCommand command) {
    }

    /**
     * Only one order waits at a time; starting another replaces it, and it is cleared by a block
     * use or a null-pet screen request.
     */
    private static @Nullable PendingOrder pending;

    private VanillaPetsClient() {
    }

    public static void init() {
        PetClientHooks.set(new VanillaPetsClient());
        JournalClient.init();
        PetClientConfig.load();
    }

    /** Sends a pet command targeting a block to the server. */
    public static void sendCommand(int entityId, PetCommand command, BlockPos pos) {
        ClientPacketListener connection = Minecraft.getInstance().getConnection();
        // With no connection, such as outside a world, the command is dropped without notice.
        if (connection != null) {
            connection.send(new ServerboundCustomPayloadPacket(
                    new PetCommandPayload(entityId, command, pos)));
        }
    }

    /** Holds a command until the whistle is used on a block, and asks the player to pick one. */
    public static void startPendingOrder(int entityId, PetCommand command) {
        pending = new PendingOrder(entityId, command);
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.player != null) {
            minecraft.player.sendOverlayMessage(Component.translatable("vanillapets.message.pick_block",
                    Component.translatable(command.translationKey())));
        }
    }

    @Override
    public void openPetScreen(@Nullable Animal pet) {
        Minecraft minecraft = Minecraft.getInstance();
        // A null pet cancels a waiting order instead of opening the screen; with nothing pending,
        // a null pet still opens PetScreen.
        if (pending != null && pet == null) {
            pending = null;
            if (minecraft.player != null) {
                minecraft.player.sendOverlayMessage(Component.translatable("vanillapets.message.order_cancelled"));
            }
            return;
        }
        minecraft.gui.setScreen(new PetScreen(pet));
    }

    @Override
    public void handleSync(PetSyncPayload payload) {
        Minecraft minecraft = Minecraft.getInstance();
        // Payloads for entities that are not loaded, or are not animals, are ignored.
        if (minecraft.level != null && minecraft.level.getEntity(payload.entityId()) instanceof Animal animal) {
            ((PetHolder) animal).vanillapets$receiveSync(payload.owner(), payload.stats(), payload.extra());
        }
    }

    /**
     * Second step of a whistle order: sends the pending command for the clicked block.
     * Returns false when no order is pending.
     */
    @Override
    public boolean useWhistleOnBlock(BlockPos pos) {
        PendingOrder order = pending;
        if (order == null) {
            return false;
        }
        // Cleared before sending, so each order is used only once, even when sendCommand drops it.
        pending = null;
        sendCommand(order.entityId(), order.command(), pos);
        return true;
    }
}
