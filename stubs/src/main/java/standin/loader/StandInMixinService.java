// Part of the stand-in loader (not the real game/loader): the Mixin service; class bytes and resources come from the child loader.
package standin.loader;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;
import org.spongepowered.asm.launch.platform.container.ContainerHandleVirtual;
import org.spongepowered.asm.launch.platform.container.IContainerHandle;
import org.spongepowered.asm.logging.ILogger;
import org.spongepowered.asm.logging.LoggerAdapterConsole;
import org.spongepowered.asm.mixin.MixinEnvironment.CompatibilityLevel;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.mixin.transformer.IMixinTransformerFactory;
import org.spongepowered.asm.service.*;
import org.spongepowered.asm.util.ReEntranceLock;

/**
 * Serves Mixin class bytes, classes and resources from the child loader once it is set, and from
 * this class's own loader before that, while agent classes come from the own loader in every case.
 * A transformer factory offered by Mixin is kept so that transformer() builds one shared
 * transformer on first use, throwing if no factory was offered.
 */
public class StandInMixinService implements IMixinService, IClassBytecodeProvider, IClassProvider {
    private static final Map<String, ILogger> LOGGERS = new ConcurrentHashMap<>();
    private static IMixinTransformerFactory factory;
    private static IMixinTransformer transformer;
    static volatile ClassLoader loader; // the child loader, once built
    private final ReEntranceLock lock = new ReEntranceLock(1);

    /** The one transformer of this JVM, made from the factory Mixin offered us. */
    static synchronized IMixinTransformer transformer() {
        if (transformer == null && factory == null) throw new IllegalStateException("Mixin offered no transformer factory");
        return transformer != null ? transformer : (transformer = factory.createTransformer());
    }

    private static ClassLoader resources() {
        ClassLoader l = loader;
        return l != null ? l : StandInMixinService.class.getClassLoader();
    }

    @Override public String getName() { return "StandIn"; }
    @Override public boolean isValid() { return true; }
    @Override public void prepare() {}
    @Override public Phase getInitialPhase() { return Phase.PREINIT; }
    @Override public void offer(IMixinInternal internal) { if (internal instanceof IMixinTransformerFactory f) factory = f; }
    @Override public void init() {}
    @Override public void beginPhase() {}
    @Override public void checkEnv(Object bootSource) {}
    @Override public ReEntranceLock getReEntranceLock() { return lock; }
    @Override public IClassProvider getClassProvider() { return this; }
    @Override public IClassBytecodeProvider getBytecodeProvider() { return this; }
    @Override public ITransformerProvider getTransformerProvider() { return null; }
    @Override public IClassTracker getClassTracker() { return null; }
    @Override public IMixinAuditTrail getAuditTrail() { return null; }
    @Override public Collection<String> getPlatformAgents() { return List.of(); }
    @Override public IContainerHandle getPrimaryContainer() { return new ContainerHandleVirtual(getName()); }
    @Override public Collection<IContainerHandle> getMixinContainers() { return List.of(); }
    @Override public InputStream getResourceAsStream(String name) { return resources().getResourceAsStream(name); }
    @Override public String getSideName() { return "CLIENT"; } // client and server share one stand-in process
    @Override public CompatibilityLevel getMinCompatibilityLevel() { return null; }
    @Override public CompatibilityLevel getMaxCompatibilityLevel() { return null; }
    @Override public ILogger getLogger(String name) { return LOGGERS.computeIfAbsent(name, LoggerAdapterConsole::new); }

    @Override public ClassNode getClassNode(String name) throws ClassNotFoundException, IOException { return getClassNode(name, true, 0); }
    @Override public ClassNode getClassNode(String name, boolean run) throws ClassNotFoundException, IOException { return getClassNode(name, run, 0); }
    /**
     * The runTransformers argument is ignored in this stub: the bytes are always read unchanged
     * from the loader's resources, whereas the interface asks for transformed bytes when it is
     * true.
     */
    @Override public ClassNode getClassNode(String name, boolean runTransformers, int readerFlags)
            throws ClassNotFoundException, IOException {
        try (InputStream in = resources().getResourceAsStream(name.replace('.', '/') + ".class")) {
            if (in == null) throw new ClassNotFoundException(name);
            ClassNode node = new ClassNode();
            new ClassReader(in.readAllBytes()).accept(node, readerFlags);
            return node;
        }
    }

    @Override @Deprecated public URL[] getClassPath() {
        return resources() instanceof URLClassLoader u ? u.getURLs() : new URL[0];
    }
    @Override public Class<?> findClass(String name) throws ClassNotFoundException { return findClass(name, true); }
    @Override public Class<?> findClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, resources());
    }
    @Override public Class<?> findAgentClass(String name, boolean init) throws ClassNotFoundException {
        return Class.forName(name, init, StandInMixinService.class.getClassLoader());
    }
}
