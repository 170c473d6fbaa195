// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.HitResult;

import org.jspecify.annotations.Nullable;

/**
 * The client, in the same process as the server: the local player and a client level that copy the
 * server's, the connection, the GUI with its screen, the keys, and a tick run after each server tick.
 */
public class Minecraft {
    private static @Nullable Minecraft instance;

    public @Nullable LocalPlayer player;
    public @Nullable ClientLevel level;
    public final Gui gui = new Gui(this);
    public final Font font = new Font();
    public @Nullable HitResult hitResult;
    /** The key mappings the game knows (registered by the loaders' key registration). */
    public final List<KeyMapping> keyMappings = new ArrayList<>();
    /** Run at the end of each client tick. */
    public final List<Runnable> tickListeners = new ArrayList<>();
    private @Nullable ClientPacketListener connection;

    public static Minecraft getInstance() {
        if (instance == null) instance = new Minecraft();
        return instance;
    }

    /** Joins the server as its player: a client level of the player's dimension with the player's copy in it. */
    public void join(MinecraftServer server, ServerPlayer serverPlayer) {
        connection = new ClientPacketListener(this, server, serverPlayer);
        serverPlayer.connection.client = connection;
        connection.changeLevel(serverPlayer);
    }

    public @Nullable ClientPacketListener getConnection() {
        return connection;
    }

    public @Nullable Entity getCameraEntity() {
        return player;
    }

    /** The render state each entity had in the last frame, by entity id. */
    public final java.util.Map<Integer, net.minecraft.client.renderer.entity.state.EntityRenderState> renderStates =
            new java.util.HashMap<>();

    /**
     * Renders a frame of the level: each entity but the player is extracted into a render state by its
     * renderer and submitted, relative to the camera at the player's eyes. Nothing is drawn; the
     * returned collector holds what was submitted.
     */
    public net.minecraft.client.renderer.SubmitNodeCollector renderFrame(float partialTicks) {
        var collector = new net.minecraft.client.renderer.SubmitNodeCollector();
        var camera = new net.minecraft.client.renderer.state.level.CameraRenderState();
        camera.orientation.rotationYXZ((float) Math.toRadians(-player.getYRot()), (float) Math.toRadians(player.getXRot()), 0);
        renderStates.clear();
        com.mojang.blaze3d.systems.RenderSystem.isRenderingLevel = true;
        for (Entity entity : level.getEntities()) {
            if (entity == player) continue;
            var renderer = net.minecraft.client.renderer.entity.EntityRenderers.get(entity);
            render(renderer, entity, partialTicks, collector, camera);
        }
        com.mojang.blaze3d.systems.RenderSystem.isRenderingLevel = false;
        return collector;
    }

    private <S extends net.minecraft.client.renderer.entity.state.EntityRenderState> void render(
            net.minecraft.client.renderer.entity.EntityRenderer<Entity, S> renderer, Entity entity, float partialTicks,
            net.minecraft.client.renderer.SubmitNodeCollector collector,
            net.minecraft.client.renderer.state.level.CameraRenderState camera) {
        S state = renderer.createRenderState();
        renderer.extractRenderState(entity, state, partialTicks);
        renderStates.put(entity.getId(), state);
        var pose = new com.mojang.blaze3d.vertex.PoseStack();
        pose.translate(entity.getX() - player.getX(), entity.getY() - player.getEyeY(), entity.getZ() - player.getZ());
        renderer.submit(state, pose, collector, camera);
    }

    /** A right click in the air: the item's use on the client, then on the server. */
    public void useItem(InteractionHand hand) {
        player.getItemInHand(hand).getItem().use(level, player, hand);
        connection.serverPlayer().useItem(hand);
    }

    /** A right click on the top of a block: the client's item use, then always the server's block-then-item use. */
    public void useItemOn(InteractionHand hand, BlockPos pos) {
        ItemStack stack = player.getItemInHand(hand);
        BlockHitResult hit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
        stack.getItem().useOn(new UseOnContext(level, player, hand, stack, hit));
        connection.serverPlayer().useItemOn(hand, pos);
    }

    /** A right click on an entity (its client copy, then its server body). */
    public void interact(Entity target, InteractionHand hand) {
        player.interactOn(target, hand);
        Entity body = connection.serverPlayer().level().getEntity(target.getId());
        if (body != null) {
            connection.serverPlayer().interactOn(body, hand);
        }
    }

    /** A keyboard key (a GLFW key code) pressed and released: each mapping bound to it takes a press. */
    public void pressKey(int key) {
        for (KeyMapping mapping : keyMappings) {
            if (mapping.getDefaultKey() == key) {
                mapping.setDown(true);
                mapping.setDown(false);
            }
        }
    }

    /** One client tick: the copies follow the server, the screen ticks, then the tick listeners run. */
    public void tick() {
        if (connection != null) {
            connection.tick();
        }
        if (gui.screen() != null) {
            gui.screen().tick();
        }
        for (Runnable listener : List.copyOf(tickListeners)) {
            listener.run();
        }
    }
}
