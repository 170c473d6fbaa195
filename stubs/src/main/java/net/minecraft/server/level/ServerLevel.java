// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.storage.LevelData;

/** A level on the server: it ticks its entities and counts the particles it sends. */
public class ServerLevel extends Level {
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    /** Particles sent, by type name. */
    public final Map<String, Integer> particles = new HashMap<>();

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }

    public LevelData getLevelData() {
        return () -> gameTime;
    }

    @Override
    public List<ServerPlayer> players() {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity e : entities) {
            if (e instanceof ServerPlayer player) players.add(player);
        }
        return players;
    }

    public Iterable<Entity> getAllEntities() {
        return getEntities();
    }

    public int sendParticles(ParticleOptions options, double x, double y, double z, int count, double dx, double dy,
            double dz, double speed) {
        particles.merge(options.getType().toString(), count, Integer::sum);
        return count;
    }

    /** One tick: time moves on, then every entity ticks. */
    public void tick() {
        gameTime++;
        dayTime++;
        for (Entity entity : getEntities()) {
            if (!entity.isRemoved() && !entity.isPassenger()) {
                entity.tick();
            }
        }
        chunkSource.tick();
        randomTicks();
    }

    /** Three random blocks of each section with blocks get a random tick, if their block takes them. */
    private void randomTicks() {
        for (LevelChunk chunk : List.copyOf(loadedChunks())) {
            LevelChunkSection[] sections = chunk.getSections();
            for (int i = 0; i < sections.length; i++) {
                if (sections[i].hasOnlyAir()) continue;
                for (int n = 0; n < 3; n++) {
                    int x = random.nextInt(16);
                    int y = random.nextInt(16);
                    int z = random.nextInt(16);
                    BlockState state = sections[i].getBlockState(x, y, z);
                    if (state.isRandomlyTicking()) {
                        state.randomTick(this, new BlockPos(chunk.x() * 16 + x, getMinY() + i * 16 + y, chunk.z() * 16 + z), random);
                    }
                }
            }
        }
    }

    /** Fills the chunks within radius of the origin with a floor of the given block, its top at y. */
    public void generateFlat(int radiusChunks, BlockState floor, int y) {
        for (int cx = -radiusChunks; cx <= radiusChunks; cx++) {
            for (int cz = -radiusChunks; cz <= radiusChunks; cz++) {
                for (int x = 0; x < 16; x++) {
                    for (int z = 0; z < 16; z++) {
                        setBlock(new BlockPos(cx * 16 + x, y, cz * 16 + z), floor, Block.UPDATE_CLIENTS);
                    }
                }
            }
        }
    }
}
