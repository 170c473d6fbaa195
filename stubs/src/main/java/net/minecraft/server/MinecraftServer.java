// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.commands.Commands;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.util.ProblemReporter;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The server: three levels, the players, the command dispatcher and the world folder, where
 * blocks, entities, players and saved data are kept across a stop and a start.
 */
public class MinecraftServer {
    private final Path worldFolder;
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();
    private final Commands commands = new Commands();
    private final DimensionDataStorage dataStorage;
    private int tickCount;

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
        for (ResourceKey<Level> key : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(key, new ServerLevel(this, key));
        }
        dataStorage = new DimensionDataStorage(worldFolder.resolve("data"));
    }

    public ServerLevel overworld() {
        return levels.get(Level.OVERWORLD);
    }

    public @Nullable ServerLevel getLevel(ResourceKey<Level> key) {
        return levels.get(key);
    }

    public Iterable<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public Commands getCommands() {
        return commands;
    }

    public DimensionDataStorage getDataStorage() {
        return dataStorage;
    }

    /**
     * A player joins the level at a place, or where the world saved him; a name always has the same
     * (offline) UUID.
     */
    public ServerPlayer addPlayer(String name, ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(this, level, name);
        player.setUUID(java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        player.setPos(x, y, z);
        Path saved = playerFile(player);
        if (Files.isRegularFile(saved)) {
            try {
                CompoundTag data = NbtIo.read(saved);
                level = data.read("Dimension", Level.RESOURCE_KEY_CODEC).map(levels::get).orElse(level);
                player.setLevel(level);
                player.load(TagValueInput.create(ProblemReporter.DISCARDING, player.registryAccess(), data));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        playerList.add(player);
        level.addFreshEntity(player);
        return player;
    }

    /**
     * The game's tickServer takes a has-time-left check; this one takes none and ticks each level
     * once per call, overworld, nether, end in turn.
     */
    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) {
            level.tick();
        }
    }

    private Path levelFile(ServerLevel level) {
        // One NBT file per dimension, named by the dimension id's path, holds all its saved
        // sections and entities, where the game splits chunks over region files.
        return worldFolder.resolve("levels").resolve(level.dimension().identifier().getPath() + ".dat");
    }

    private Path playerFile(ServerPlayer player) {
        return worldFolder.resolve("playerdata").resolve(player.getUUID() + ".dat");
    }

    /** Writes every level's blocks and entities (players aside), each player, and the dirty saved data. */
    public void saveAll() {
        for (ServerPlayer player : playerList.getPlayers()) {
            TagValueOutput out = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, player.registryAccess());
            out.store("Dimension", Level.RESOURCE_KEY_CODEC, player.level().dimension());
            player.saveWithoutId(out);
            write(out.buildResult(), playerFile(player));
        }
        for (ServerLevel level : levels.values()) {
            ListTag sections = new ListTag();
            for (LevelChunk chunk : level.loadedChunks()) {
                for (int i = 0; i < chunk.getSections().length; i++) {
                    if (chunk.getSection(i).hasOnlyAir()) continue;
                    CompoundTag section = chunk.getSection(i).save();
                    section.putInt("X", chunk.x());
                    section.putInt("Z", chunk.z());
                    section.putInt("Index", i);
                    sections.add(section);
                }
            }
            ListTag list = new ListTag();
            for (Entity entity : level.getEntities()) {
                if (entity instanceof ServerPlayer || entity.isRemoved()) continue;
                TagValueOutput out = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, entity.registryAccess());
                out.putString("id", EntityType.getKey(entity.getType()).toString());
                entity.saveWithoutId(out);
                list.add(out.buildResult());
            }
            CompoundTag root = new CompoundTag();
            root.put("Sections", sections);
            root.put("Entities", list);
            write(root, levelFile(level));
        }
        dataStorage.saveAndJoin();
    }

    private static void write(CompoundTag tag, Path file) {
        try {
            NbtIo.write(tag, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Reads back the blocks and entities a previous run saved; false for a new world. */
    public boolean loadAll() {
        boolean saved = false;
        for (ServerLevel level : levels.values()) {
            Path file = levelFile(level);
            if (!Files.isRegularFile(file)) continue;
            saved = true;
            try {
                CompoundTag root = NbtIo.read(file);
                for (Tag tag : root.getList("Sections").orElseThrow()) {
                    CompoundTag section = (CompoundTag) tag;
                    level.getChunk(section.getIntOr("X", 0), section.getIntOr("Z", 0))
                            .getSection(section.getIntOr("Index", 0)).load(section);
                }
                for (Tag tag : root.getList("Entities").orElseThrow()) {
                    CompoundTag data = (CompoundTag) tag;
                    EntityType<?> type = BuiltInRegistries.ENTITY_TYPE.getValue(Identifier.parse(data.getStringOr("id", "")));
                    Entity entity = type == null ? null : type.create(level);
                    if (entity != null) {
                        entity.load(TagValueInput.create(ProblemReporter.DISCARDING, entity.registryAccess(), data));
                        level.addFreshEntity(entity);
                    }
                }
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return saved;
    }

    /** Saves, then lets every entity go as the chunks unload. */
    public void stopServer() {
        saveAll();
        for (ServerLevel level : levels.values()) {
            for (Entity entity : level.getEntities()) {
                entity.remove(entity instanceof ServerPlayer ? Entity.RemovalReason.UNLOADED_WITH_PLAYER
                        : Entity.RemovalReason.UNLOADED_TO_CHUNK);
            }
        }
    }
}
