// Part of the stand-in game (not the real game or loader): NeoForge's part of the start.
package standin.game;

import com.mojang.brigadier.CommandDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Constructor;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import mezz.jei.api.IModPlugin;
import mezz.jei.library.JeiInfoPages;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

import snownee.jade.api.IWailaPlugin;
import snownee.jade.impl.JadeTooltips;

/**
 * Builds the mod's @Mod classes (common ones first, then the client's) with the mod's own bus and
 * container, posts the registration events on the bus (blocks, items, creative tabs, payload
 * handlers, key mappings), and hands @WailaPlugin and @JeiPlugin classes to those mods' stand-ins.
 */
public final class NeoForgeStart {
    private static final String MOD = "Lnet/neoforged/fml/common/Mod;";
    private static final String JADE = "Lsnownee/jade/api/WailaPlugin;";
    private static final String JEI = "Lmezz/jei/api/JeiPlugin;";
    /** The mod's container, as the mod list shows it. */
    public static final ModContainer CONTAINER = new ModContainer("vanillapets");

    private NeoForgeStart() {
    }

    /** A class under the mod's root with one of the annotations; client marks a @Mod for the client only. */
    private record Found(String name, String annotation, boolean client) {
    }

    static void load() {
        URL toml = Host.resource("META-INF/neoforge.mods.toml");
        IEventBus bus = BusBuilder.builder().build();
        try (InputStream in = toml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (line.trim().startsWith("modId") && line.contains(CONTAINER.getModId())) {
                    ModList.get().addMod(CONTAINER.getModId());
                }
            }
            List<Found> found = scan(Path.of(toml.toURI()).getParent().getParent());
            for (Found mod : found.stream().filter(f -> f.annotation().equals(MOD))
                    .sorted(Comparator.comparing(Found::client)).toList()) {
                build(mod.name(), bus);
            }
            bus.post(new RegisterEvent(BuiltInRegistries.BLOCK));
            bus.post(new RegisterEvent(BuiltInRegistries.ITEM));
            bus.post(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB));
            bus.post(new RegisterPayloadHandlersEvent());
            bus.post(new RegisterKeyMappingsEvent());
            // The other mods find their plugins once the game is loaded.
            for (Found plugin : found) {
                if (plugin.annotation().equals(JADE)) JadeTooltips.INSTANCE.load((IWailaPlugin) Host.construct(plugin.name()));
                if (plugin.annotation().equals(JEI)) JeiInfoPages.INSTANCE.load((IModPlugin) Host.construct(plugin.name()));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Cannot build the mod", e);
        }
        Minecraft.getInstance().tickListeners.add(() -> NeoForge.EVENT_BUS.post(new ClientTickEvent.Post()));
    }

    /** Builds a @Mod class, handing its constructor the mod bus and the container. */
    private static void build(String className, IEventBus bus) throws ReflectiveOperationException {
        Class<?> type = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
        Constructor<?> constructor = type.getConstructors()[0];
        Object[] args = new Object[constructor.getParameterCount()];
        for (int i = 0; i < args.length; i++) {
            Class<?> parameter = constructor.getParameterTypes()[i];
            args[i] = parameter == IEventBus.class ? bus : parameter == ModContainer.class ? CONTAINER : null;
        }
        constructor.newInstance(args);
    }

    /** The classes under root that carry @Mod, @WailaPlugin or @JeiPlugin, read without loading them. */
    private static List<Found> scan(Path root) throws IOException {
        List<Found> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                String path = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                String name = path.substring(0, path.length() - ".class".length());
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (descriptor.equals(JADE) || descriptor.equals(JEI)) {
                            found.add(new Found(name, descriptor, false));
                        }
                        if (!descriptor.equals(MOD)) return null;
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            private boolean client;

                            @Override
                            public AnnotationVisitor visitArray(String key) {
                                client = "dist".equals(key);
                                return null;
                            }

                            @Override
                            public void visitEnd() {
                                found.add(new Found(name, MOD, client));
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
            }
        }
        return found;
    }

    static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }
}
