// Part of the stand-in loader (not the real game/loader): child-first class loader that runs every class through Mixin.
package standin.loader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.*;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class TransformingClassLoader extends URLClassLoader {
    static { registerAsParallelCapable(); }

    /** Always loaded by the parent (app) loader: one copy shared by both sides. */
    static final List<String> PARENT_PREFIXES = List.of("java.", "javax.", "jdk.", "sun.", "com.sun.",
            "org.spongepowered.", "org.objectweb.asm.", "com.google.", "standin.loader.", "org.junit.",
            "org.opentest4j.", "org.apiguardian.", "org.apache.maven.surefire.", "org.slf4j.");

    private final List<String> hidden;
    private final IMixinTransformer transformer;

    public TransformingClassLoader(List<String> hiddenPrefixes, IMixinTransformer transformer, ClassLoader parent) {
        super("standin", classPath(), parent);
        this.hidden = List.copyOf(hiddenPrefixes);
        this.transformer = transformer;
    }

    private static URL[] classPath() {
        List<URL> urls = new ArrayList<>();
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            try { if (!entry.isEmpty()) urls.add(Path.of(entry).toAbsolutePath().toUri().toURL()); }
            catch (MalformedURLException e) { throw new IllegalArgumentException(entry, e); }
        }
        return urls.toArray(URL[]::new);
    }

    private static boolean startsWithAny(String name, List<String> prefixes) {
        return prefixes.stream().anyMatch(name::startsWith);
    }

    private boolean isHiddenResource(String name) {
        String n = name.startsWith("/") ? name.substring(1) : name;
        return hidden.stream().anyMatch(p -> n.startsWith(p.replace('.', '/')) || n.startsWith("META-INF/services/" + p));
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Names outside these prefixes are looked up here before the parent, unlike the
        // parent-first default of ClassLoader.
        if (startsWithAny(name, PARENT_PREFIXES)) return getParent().loadClass(name);
        if (startsWithAny(name, hidden)) throw new ClassNotFoundException(name + " (absent on this platform)");
        synchronized (getClassLoadingLock(name)) {
            Class<?> c = findLoadedClass(name);
            if (c == null) {
                URL url = findResource(name.replace('.', '/') + ".class");
                byte[] bytes = null;
                if (url != null) try (InputStream in = url.openStream()) { bytes = in.readAllBytes(); }
                catch (IOException e) { throw new ClassNotFoundException(name, e); }
                bytes = transformer.transformClassBytes(name, name, bytes); // null in: Mixin may generate a class
                if (bytes == null) return getParent().loadClass(name); // e.g. JDK classes outside java.*
                c = defineClass(name, bytes, 0, bytes.length);
            }
            if (resolve) resolveClass(c);
            return c;
        }
    }

    @Override // getResourceAsStream goes through here too
    public URL getResource(String name) {
        if (isHiddenResource(name)) return null;
        URL url = findResource(name);
        // This loader's own class path is searched before the parent, the reverse of
        // ClassLoader.getResource.
        return url != null ? url : getParent().getResource(name);
    }

    @Override
    public Enumeration<URL> getResources(String name) throws IOException {
        if (isHiddenResource(name)) return Collections.emptyEnumeration();
        // The child's URLs come first, while ClassLoader.getResources lists the parent's first;
        // the set also drops URLs that both return.
        Set<URL> all = new LinkedHashSet<>(Collections.list(findResources(name)));
        all.addAll(Collections.list(getParent().getResources(name)));
        return Collections.enumeration(all);
    }
}
