// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.portal.TeleportTransition;
import net.minecraft.world.phys.Vec3;

/** A player on the server, with a connection, a respawn point and operator level. */
public class ServerPlayer extends Player {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final ServerPlayerGameMode gameMode = new ServerPlayerGameMode(this);
    private final MinecraftServer server;
    private int permissionLevel;
    public boolean wonGame;
    private BlockPos respawnPosition = BlockPos.ZERO;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public MinecraftServer getServer() {
        return server;
    }

    /** Uses the held stack on the top face of a block, as a right click on it does. */
    public net.minecraft.world.InteractionResult useItemOn(net.minecraft.world.InteractionHand hand, BlockPos pos) {
        return gameMode.useItemOn(this, level(), getItemInHand(hand), hand, new net.minecraft.world.phys.BlockHitResult(
                Vec3.atCenterOf(pos), net.minecraft.core.Direction.UP, pos, false));
    }

    /** Uses the held stack in the air. */
    public net.minecraft.world.InteractionResult useItem(net.minecraft.world.InteractionHand hand) {
        return gameMode.useItem(this, level(), getItemInHand(hand), hand);
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int level) {
        permissionLevel = level;
    }

    /** Standing in a portal block takes the player between the overworld and the nether, to the same x and z. */
    @Override
    public void tick() {
        super.tick();
        if (getPortalCooldown() == 0 && level().getBlockState(blockPosition()).getBlock() instanceof net.minecraft.world.level.block.Portal) {
            ServerLevel to = server.getLevel(level().dimension() == net.minecraft.world.level.Level.NETHER
                    ? net.minecraft.world.level.Level.OVERWORLD : net.minecraft.world.level.Level.NETHER);
            setPortalCooldown();
            teleport(new TeleportTransition(to, new Vec3(getX(), 64, getZ()), Vec3.ZERO, getYRot(), getXRot(),
                    TeleportTransition.DO_NOTHING));
        }
    }

    /** Moves the player; into another level the same player object changes level. */
    @Override
    public ServerPlayer teleport(TeleportTransition transition) {
        ServerLevel from = level();
        ServerLevel to = transition.newLevel();
        if (to != from) {
            from.onEntityRemoved(this);
            to.addFreshEntity(this);
        }
        snapTo(transition.position().x, transition.position().y, transition.position().z, transition.yRot(), transition.xRot());
        if (to != from) {
            triggerDimensionChangeTriggers(from);
        }
        transition.postTeleportTransition().onTransition(this);
        return this;
    }

    public void triggerDimensionChangeTriggers(ServerLevel origin) {
    }

    /** Shows the end credits; the first time marks the game as won. */
    public void showEndCredits() {
        wonGame = true;
    }

    public void setRespawnPosition(BlockPos pos) {
        respawnPosition = pos;
    }

    public TeleportTransition findRespawnPositionAndUseSpawnBlock(boolean keepInventory,
            TeleportTransition.PostTeleportTransition after) {
        return new TeleportTransition(server.overworld(), Vec3.atBottomCenterOf(respawnPosition), Vec3.ZERO, 0, 0, after);
    }
}
