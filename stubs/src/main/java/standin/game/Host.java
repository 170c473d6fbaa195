// Part of the stand-in game (not the real game or loader): the host that loads the mod as its loader would and runs a world.
package standin.game;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Does the host's part: loads the mods (server and client parts) once per run through the running
 * loader's start ({@link FabricStart} or {@link NeoForgeStart}; the other loader's classes are
 * absent), then starts servers on a world folder with one player, whose client joins, and ticks them.
 */
public final class Host {
    private static final Logger LOG = LoggerFactory.getLogger("StandIn");
    private static String loaded;

    public final MinecraftServer server;
    public final ServerPlayer player;

    private Host(MinecraftServer server, ServerPlayer player) {
        this.server = server;
        this.player = player;
    }

    /** Usage: Host <fabric|neoforge> [ticks]. Runs in the world/ folder of the working directory. */
    public static void main(String[] args) {
        String platform = args.length > 0 ? args[0] : "fabric";
        int ticks = args.length > 1 ? Integer.parseInt(args[1]) : 100;
        load(platform);
        Host host = start(Path.of("world"));
        host.tick(ticks);
        host.stop();
        LOG.info("Ran {} ticks; world saved", ticks);
    }

    /** Loads the mods for the platform; once per run, as a loader does. */
    public static synchronized void load(String platform) {
        if (loaded != null) {
            if (!loaded.equals(platform)) throw new IllegalStateException("Already loaded for " + loaded);
            return;
        }
        loaded = platform;
        // The game's own registries fill before any mod runs.
        Stream.of(Blocks.AIR, Items.AIR, EntityType.WOLF).forEach(o -> { });
        switch (platform) {
            case "fabric" -> FabricStart.load();
            case "neoforge" -> NeoForgeStart.load();
            default -> throw new IllegalArgumentException("Unknown platform " + platform);
        }
    }

    /**
     * Starts a server on the world folder (loading what an earlier run saved, else laying a new flat
     * world), with player "Player".
     */
    public static Host start(Path worldFolder) {
        MinecraftServer server = new MinecraftServer(worldFolder);
        if ("fabric".equals(loaded)) {
            FabricStart.registerCommands(server.getCommands().getDispatcher());
        } else {
            NeoForgeStart.registerCommands(server.getCommands().getDispatcher());
        }
        if (!server.loadAll()) { // a new world: flat ground in each level
            server.overworld().generateFlat(4, Blocks.GRASS_BLOCK.defaultBlockState(), 63);
            server.getLevel(Level.NETHER).generateFlat(4, Blocks.NETHERRACK.defaultBlockState(), 63);
            server.getLevel(Level.END).generateFlat(4, Blocks.END_STONE.defaultBlockState(), 63);
        }
        ServerPlayer player = server.addPlayer("Player", server.overworld(), 0.5, 64, 0.5);
        player.setPermissionLevel(4);
        Minecraft.getInstance().join(server, player);
        LOG.info("Stand-in world started: {} levels, player {} in {}", 3, player.getPlainName(),
                server.overworld().dimension().identifier());
        return new Host(server, player);
    }

    public ServerLevel overworld() {
        return server.overworld();
    }

    /** Server ticks, each followed by a client tick. */
    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.tickServer();
            Minecraft.getInstance().tick();
        }
    }

    /** Saves the world and lets go of its entities. */
    public void stop() {
        server.stopServer();
    }

    static Object construct(String className) {
        try {
            return Class.forName(className, true, Thread.currentThread().getContextClassLoader()).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot build entrypoint " + className, e);
        }
    }

    static URL resource(String name) {
        URL url = Thread.currentThread().getContextClassLoader().getResource(name);
        if (url == null) throw new IllegalStateException("No " + name + " on the classpath");
        return url;
    }

    static JsonObject json(String name) {
        try (InputStream in = resource(name).openStream()) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
