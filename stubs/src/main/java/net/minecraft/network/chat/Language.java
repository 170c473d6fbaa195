// Stand-in for Minecraft (written for this project from the mod's calls; not the game's code).
package net.minecraft.network.chat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/** en_us translations, read from assets/<namespace>/lang/en_us.json of every registered namespace. */
public final class Language {
    private static final Language INSTANCE = new Language();
    private static final Pattern ARG = Pattern.compile("%(?:(\\d+)\\$)?([sd%])");
    private final Map<String, String> strings = new HashMap<>();
    private final Set<String> loaded = new HashSet<>();

    public static Language getInstance() {
        return INSTANCE;
    }

    public boolean has(String key) {
        return lookup(key) != null;
    }

    public String getOrDefault(String key) {
        String value = lookup(key);
        return value != null ? value : key;
    }

    /** The translation with %s / %1$s filled from args; components render as text. */
    public String format(String key, Object[] args) {
        String pattern = getOrDefault(key);
        Matcher m = ARG.matcher(pattern);
        StringBuilder out = new StringBuilder();
        int next = 0;
        while (m.find()) {
            String replacement;
            if ("%".equals(m.group(2))) {
                replacement = "%";
            } else {
                int index = m.group(1) != null ? Integer.parseInt(m.group(1)) - 1 : next++;
                // An index past the arguments gives an empty string, where the game treats it as a
                // format error.
                Object arg = index < args.length ? args[index] : "";
                replacement = arg instanceof Component c ? c.getString() : String.valueOf(arg);
            }
            m.appendReplacement(out, Matcher.quoteReplacement(replacement));
        }
        m.appendTail(out);
        return out.toString();
    }

    private synchronized String lookup(String key) {
        String value = strings.get(key);
        if (value == null) {
            // Translations load lazily on a lookup miss, only en_us, from minecraft and each
            // namespace that has a registered item, whereas the game reads its language files
            // before use.
            load("minecraft");
            for (Identifier id : BuiltInRegistries.ITEM.keySet()) {
                load(id.getNamespace());
            }
            value = strings.get(key);
        }
        return value;
    }

    private void load(String namespace) {
        if (!loaded.add(namespace)) return;
        String path = "assets/" + namespace + "/lang/en_us.json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) return;
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            json.entrySet().forEach(e -> strings.put(e.getKey(), e.getValue().getAsString()));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}
