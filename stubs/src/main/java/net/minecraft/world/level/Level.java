// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.world.level;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.SectionPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

import org.jspecify.annotations.Nullable;

/** Blocks in chunks (made when first written), the entities in them, time and sounds. */
public abstract class Level implements LevelReader {
    /**
     * Blocks live in chunks keyed by packed chunk coordinates, made when first written or asked
     * for with getChunk, so unwritten chunks and heights out of range read as air; entities sit in
     * one list, and sounds are only recorded. Unlike Minecraft, the random source always starts
     * from seed 42.
     */
    public static final ResourceKey<Level> OVERWORLD = key("overworld");
    public static final ResourceKey<Level> NETHER = key("the_nether");
    public static final ResourceKey<Level> END = key("the_end");
    public static final Codec<ResourceKey<Level>> RESOURCE_KEY_CODEC = ResourceKey.codec(Registries.DIMENSION);

    private final ResourceKey<Level> dimension;
    private final boolean clientSide;
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    protected final RandomSource random = RandomSource.create(42);
    protected long gameTime;
    protected long dayTime;
    public boolean raining;
    /** Sounds played, newest last, for whoever listens. */
    public final List<SoundEvent> sounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean clientSide) {
        this.dimension = dimension;
        this.clientSide = clientSide;
    }

    private static ResourceKey<Level> key(String name) {
        return ResourceKey.create(Registries.DIMENSION, Identifier.withDefaultNamespace(name));
    }

    public ResourceKey<Level> dimension() {
        return dimension;
    }

    public boolean isClientSide() {
        return clientSide;
    }

    /**
     * Always null here; a server-side level in Minecraft returns its server.
     */
    public @Nullable MinecraftServer getServer() {
        return null;
    }

    public RandomSource getRandom() {
        return random;
    }

    @Override
    public int getMinY() {
        // Fixed for every dimension here; Minecraft takes the range from the dimension type, so
        // the Nether spans 0 to 255.
        return -64;
    }

    @Override
    public int getMaxY() {
        return 319;
    }

    // --- time and weather ---

    public long getGameTime() {
        return gameTime;
    }

    public long getDayTime() {
        return dayTime;
    }

    public void setDayTime(long time) {
        dayTime = time;
    }

    /** Night runs from 13000 to 23000 of each 24000-tick day. */
    public boolean isDarkOutside() {
        long time = dayTime % 24000;
        return time >= 13000 && time < 23000;
    }

    public boolean isRainingAt(BlockPos pos) {
        return raining && canSeeSky(pos);
    }

    // --- blocks ---

    public @Nullable LevelChunk getChunkNow(int x, int z) {
        return chunks.get(chunkKey(x, z));
    }

    public java.util.Collection<LevelChunk> loadedChunks() {
        return chunks.values();
    }

    public LevelChunk getChunk(int x, int z) {
        return chunks.computeIfAbsent(chunkKey(x, z), k -> new LevelChunk(this, x, z));
    }

    public LevelChunk getChunk(BlockPos pos) {
        return getChunk(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()));
    }

    public boolean hasChunkAt(BlockPos pos) {
        return getChunkNow(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ())) != null;
    }

    private static long chunkKey(int x, int z) {
        return ((long) x << 32) ^ (z & 0xFFFFFFFFL);
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinY() || pos.getY() > getMaxY();
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        LevelChunk chunk = isOutsideBuildHeight(pos) ? null
                : getChunkNow(SectionPos.blockToSectionCoord(pos.getX()), SectionPos.blockToSectionCoord(pos.getZ()));
        if (chunk == null) return Blocks.AIR.defaultBlockState();
        return chunk.getSection(chunk.getSectionIndexFromSectionY(SectionPos.blockToSectionCoord(pos.getY())))
                .getBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15);
    }

    /** Writes a state; with UPDATE_NEIGHBORS the six neighbours may change in turn (halves of a tall block). */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (isOutsideBuildHeight(pos)) return false;
        LevelChunk chunk = getChunk(pos);
        BlockState old = chunk.getSection(chunk.getSectionIndexFromSectionY(SectionPos.blockToSectionCoord(pos.getY())))
                .setBlockState(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15, state);
        if (old != state && (flags & Block.UPDATE_NEIGHBORS) != 0) {
            for (Direction d : Direction.values()) {
                BlockPos neighbour = pos.relative(d);
                BlockState current = getBlockState(neighbour);
                if (!current.isAir()) {
                    BlockState updated = current.getBlock().neighbourChanged(current, this, neighbour, d.getOpposite(), pos,
                            state, random);
                    if (updated != current) setBlock(neighbour, updated, flags);
                }
            }
        }
        // True even when the state was already there; Minecraft returns false when nothing
        // changed.
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    public boolean removeBlock(BlockPos pos, boolean moving) {
        // Always writes air; Minecraft puts back the block of the fluid there, so removing a
        // waterlogged block leaves water.
        return setBlockAndUpdate(pos, Blocks.AIR.defaultBlockState());
    }

    /** True when no block with a collision shape stands above. */
    public boolean canSeeSky(BlockPos pos) {
        for (int y = pos.getY() + 1; y <= getMaxY(); y++) {
            BlockPos above = new BlockPos(pos.getX(), y, pos.getZ());
            if (!getBlockState(above).isAir() && getBlockState(above).isSolid()) return false;
        }
        return true;
    }

    /** The first block whose collision shape the ray enters (stepping 1/20 block), or a miss at its end. */
    public net.minecraft.world.phys.BlockHitResult clip(ClipContext context) {
        net.minecraft.world.phys.Vec3 from = context.from();
        double length = from.distanceTo(context.to());
        for (int i = 0; i <= length * 20; i++) {
            net.minecraft.world.phys.Vec3 at = from.lerp(context.to(), length == 0 ? 1 : i / (length * 20));
            BlockPos pos = BlockPos.containing(at);
            if (getBlockState(pos).getCollisionShape(this, pos).bounds().move(pos).contains(at)
                    && !getBlockState(pos).getCollisionShape(this, pos).isEmpty()) {
                // The face is always UP here and the point is the first 1/20-block sample inside a
                // collision box; Minecraft traces the exact face.
                return new net.minecraft.world.phys.BlockHitResult(at, Direction.UP, pos, false);
            }
        }
        return net.minecraft.world.phys.BlockHitResult.miss(context.to(), Direction.UP, BlockPos.containing(context.to()));
    }

    /** Whether the box overlaps no block collision shape. */
    public boolean noCollision(@Nullable Entity entity, AABB box) {
        // Checks block shapes only; Minecraft's version also counts hard-colliding entities and
        // the world border.
        for (int x = (int) Math.floor(box.minX); x < Math.ceil(box.maxX); x++) {
            for (int y = (int) Math.floor(box.minY); y < Math.ceil(box.maxY); y++) {
                for (int z = (int) Math.floor(box.minZ); z < Math.ceil(box.maxZ); z++) {
                    BlockPos pos = new BlockPos(x, y, z);
                    BlockState state = getBlockState(pos);
                    if (!state.getCollisionShape(this, pos).isEmpty()
                            && state.getCollisionShape(this, pos).bounds().move(x, y, z).intersects(box)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /** Puts a falling entity on the highest collision top at or below its feet (one block per tick at most). */
    public void settle(Entity entity) {
        double y = entity.getY();
        for (int dy = 0; dy <= 1; dy++) {
            BlockPos pos = BlockPos.containing(entity.getX(), y - dy, entity.getZ());
            BlockState state = getBlockState(pos);
            double top = pos.getY() + state.getCollisionShape(this, pos).max(Direction.Axis.Y);
            if (!state.getCollisionShape(this, pos).isEmpty() && top <= y + 1.0E-6 && y - top <= 1) {
                entity.setPos(entity.getX(), top, entity.getZ());
                entity.setOnGround(true);
                return;
            }
        }
        entity.setOnGround(!getFluidState(entity.blockPosition()).isEmpty());
        if (!entity.onGround()) entity.setPos(entity.getX(), y - 1, entity.getZ());
    }

    // --- entities ---

    public boolean addFreshEntity(Entity entity) {
        // Always accepted here; Minecraft can refuse an entity, such as one with a UUID already
        // present, and return false.
        entity.setLevel(this);
        entity.unsetRemoved();
        entities.add(entity);
        return true;
    }

    /** Called once an entity is removed; it leaves the level. */
    public void onEntityRemoved(Entity entity) {
        entities.remove(entity);
    }

    public List<Entity> getEntities() {
        return List.copyOf(entities);
    }

    public @Nullable Entity getEntity(int id) {
        for (Entity e : entities) {
            if (e.getId() == id) return e;
        }
        return null;
    }

    public @Nullable Entity getEntity(UUID uuid) {
        for (Entity e : entities) {
            if (e.getUUID().equals(uuid)) return e;
        }
        return null;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> found = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) {
            if (type.isInstance(e) && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) {
                found.add(type.cast(e));
            }
        }
        return found;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public List<? extends Player> players() {
        return getEntitiesOfClass(Player.class, new AABB(-3.0E7, -3.0E7, -3.0E7, 3.0E7, 3.0E7, 3.0E7));
    }

    public @Nullable Player getPlayerByUUID(UUID uuid) {
        for (Player player : players()) {
            if (player.getUUID().equals(uuid)) return player;
        }
        return null;
    }

    // --- sounds and events ---

    public void playSound(@Nullable Entity except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds.add(sound);
    }

    public void playSound(@Nullable Entity except, double x, double y, double z, SoundEvent sound, SoundSource source,
            float volume, float pitch) {
        sounds.add(sound);
    }

    public void levelEvent(int type, BlockPos pos, int data) {
    }
}
