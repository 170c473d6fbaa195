// Part of the stand-in loader (not the real game/loader): boots Mixin and builds the child class loader.
package standin.loader;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;

public final class StandInLoader {
    private static String platform;
    private static TransformingClassLoader loader;

    private StandInLoader() {}

    /** Boots Mixin for "fabric" or "neoforge" (once per JVM) and returns the transforming child loader. */
    public static synchronized ClassLoader boot(String platform) {
        if (loader != null) {
            if (platform.equals(StandInLoader.platform)) return loader;
            throw new IllegalStateException("already booted as " + StandInLoader.platform + ", not " + platform);
        }
        boolean fabric = platform.equals("fabric");
        List<String> hidden = fabric ? List.of("net.neoforged.") : platform.equals("neoforge")
                ? List.of("net.fabricmc.api.", "net.fabricmc.loader.", "net.fabricmc.fabric.", "com.terraformersmc.modmenu.")
                : null;
        if (hidden == null) throw new IllegalArgumentException("unknown platform: " + platform);
        String meta = read(fabric ? "fabric.mod.json" : "META-INF/neoforge.mods.toml");
        List<String> configs = meta == null ? List.of() : fabric ? fabricConfigs(meta) : neoforgeConfigs(meta);

        System.setProperty("mixin.service", StandInMixinService.class.getName());
        MixinBootstrap.init();
        TransformingClassLoader child = new TransformingClassLoader(hidden, StandInMixinService.transformer(),
                StandInLoader.class.getClassLoader());
        StandInMixinService.loader = child;
        for (String config : configs) Mixins.addConfiguration(config);
        gotoPhase(MixinEnvironment.Phase.INIT);
        gotoPhase(MixinEnvironment.Phase.DEFAULT);
        System.setProperty("standin.platform", platform);
        StandInLoader.platform = platform;
        return loader = child;
    }

    private static void gotoPhase(MixinEnvironment.Phase phase) {
        try {
            Method m = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
            m.setAccessible(true);
            m.invoke(null, phase);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot switch Mixin to phase " + phase, e);
        }
    }

    private static String read(String resource) {
        try (InputStream in = StandInLoader.class.getClassLoader().getResourceAsStream(resource)) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
        System.err.println("[standin] no " + resource + " on the classpath: no mixin configs applied");
        return null;
    }

    /** fabric.mod.json "mixins": ["a.json", {"config": "b.json", "environment": "client"}], all taken. */
    static List<String> fabricConfigs(String json) {
        List<String> out = new ArrayList<>();
        JsonElement mixins = JsonParser.parseString(json).getAsJsonObject().get("mixins");
        // Every entry is taken whatever its "environment" says, so client-only configs apply here
        // as well, while Fabric Loader applies an entry marked "environment": "client" only on the
        // client.
        if (mixins != null) for (JsonElement e : mixins.getAsJsonArray())
            out.add(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
        return out;
    }

    /** neoforge.mods.toml: each config = "..." inside a [[mixins]] table. */
    static List<String> neoforgeConfigs(String toml) {
        List<String> out = new ArrayList<>();
        Pattern config = Pattern.compile("config\\s*=\\s*[\"']([^\"']*)[\"'].*");
        boolean inMixins = false;
        // The file is scanned line by line rather than parsed as TOML, so only a config key on its
        // own line inside a [[mixins]] table is found; NeoForge reads it with a full TOML parser.
        for (String line : toml.split("\\R")) {
            String t = line.trim();
            if (t.startsWith("[")) inMixins = t.replace(" ", "").equals("[[mixins]]");
            else if (inMixins) {
                Matcher m = config.matcher(t);
                if (m.matches()) out.add(m.group(1));
            }
        }
        return out;
    }
}
