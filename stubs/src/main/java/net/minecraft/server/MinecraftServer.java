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
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraft.world.level.storage.TagValueInput;
import net.minecraft.world.level.storage.TagValueOutput;

import org.jspecify.annotations.Nullable;

/**
 * The server: three levels, the players, the command dispatcher and the world folder, where
 * entities (all but players) and saved data are kept across a stop and a start.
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

    /** A player joins the level at a place; a name always has the same (offline) UUID. */
    public ServerPlayer addPlayer(String name, ServerLevel level, double x, double y, double z) {
        ServerPlayer player = new ServerPlayer(this, level, name);
        player.setUUID(java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(java.nio.charset.StandardCharsets.UTF_8)));
        player.setPos(x, y, z);
        playerList.add(player);
        level.addFreshEntity(player);
        return player;
    }

    public void tickServer() {
        tickCount++;
        for (ServerLevel level : levels.values()) {
            level.tick();
        }
    }

    private Path entityFile(ServerLevel level) {
        return worldFolder.resolve("entities").resolve(level.dimension().identifier().getPath() + ".dat");
    }

    /** Writes every level's entities (players aside) and the dirty saved data. */
    public void saveAll() {
        for (ServerLevel level : levels.values()) {
            ListTag list = new ListTag();
            for (Entity entity : level.getEntities()) {
                if (entity instanceof ServerPlayer || entity.isRemoved()) continue;
                TagValueOutput out = TagValueOutput.createWithContext(ProblemReporter.DISCARDING, entity.registryAccess());
                out.putString("id", EntityType.getKey(entity.getType()).toString());
                entity.saveWithoutId(out);
                list.add(out.buildResult());
            }
            CompoundTag root = new CompoundTag();
            root.put("Entities", list);
            try {
                NbtIo.write(root, entityFile(level));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        dataStorage.saveAndJoin();
    }

    /** Reads back the entities a previous run saved. */
    public void loadAll() {
        for (ServerLevel level : levels.values()) {
            Path file = entityFile(level);
            if (!Files.isRegularFile(file)) continue;
            try {
                for (Tag tag : NbtIo.read(file).getList("Entities").orElseThrow()) {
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
