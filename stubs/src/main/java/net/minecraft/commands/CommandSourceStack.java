// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.commands;

import com.mojang.brigadier.LiteralMessage;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import org.jspecify.annotations.Nullable;

/** Who runs a command: a player, or the console; its replies go to that player or the console log. */
public class CommandSourceStack {
    private static final SimpleCommandExceptionType NOT_PLAYER =
            new SimpleCommandExceptionType(new LiteralMessage("A player is required to run this command here"));
    private final MinecraftServer server;
    private final @Nullable Entity entity;
    private final PermissionSet permissions;
    /** What the console was told, when the source is the console. */
    public final List<Component> consoleMessages = new ArrayList<>();

    public CommandSourceStack(MinecraftServer server, @Nullable Entity entity, int permissionLevel) {
        this.server = server;
        this.entity = entity;
        this.permissions = new PermissionSet(permissionLevel);
    }

    /** The source for a player typing a command. */
    public static CommandSourceStack of(ServerPlayer player) {
        return new CommandSourceStack(player.getServer(), player, player.getPermissionLevel());
    }

    public MinecraftServer getServer() {
        return server;
    }

    public @Nullable Entity getEntity() {
        return entity;
    }

    /**
     * Level and position are read live from the entity here, and a console source sits at the
     * origin of the overworld; in the game, both are stored when the source is created.
     */
    public ServerLevel getLevel() {
        return entity != null ? (ServerLevel) entity.level() : server.overworld();
    }

    public Vec3 getPosition() {
        return entity != null ? entity.position() : Vec3.ZERO;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    public @Nullable ServerPlayer getPlayer() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw NOT_PLAYER.create();
    }

    /**
     * broadcastToAdmins is ignored here; in the game, a true value can also relay the message to
     * other operators.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        tell(message.get());
    }

    public void sendFailure(Component message) {
        tell(message);
    }

    private void tell(Component message) {
        if (entity instanceof ServerPlayer player) {
            player.sendSystemMessage(message);
        } else {
            consoleMessages.add(message);
            org.slf4j.LoggerFactory.getLogger("Server").info(message.getString());
        }
    }
}
