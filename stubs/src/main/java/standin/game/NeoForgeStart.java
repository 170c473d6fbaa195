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
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * Builds each @Mod class with its own mod bus (and container), then posts the registration events
 * on the buses: blocks, items, creative tabs, payload handlers.
 */
final class NeoForgeStart {
    private NeoForgeStart() {
    }

    static void load() {
        URL toml = Host.resource("META-INF/neoforge.mods.toml");
        List<IEventBus> buses = new ArrayList<>();
        try (InputStream in = toml.openStream()) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (line.trim().startsWith("modId") && line.contains("vanillapets")) {
                    ModList.get().addMod("vanillapets");
                }
            }
            for (String className : modClasses(Path.of(toml.toURI()).getParent().getParent())) {
                IEventBus bus = BusBuilder.builder().build();
                Class<?> type = Class.forName(className, true, Thread.currentThread().getContextClassLoader());
                Constructor<?> constructor = type.getConstructors()[0];
                Object[] args = new Object[constructor.getParameterCount()];
                for (int i = 0; i < args.length; i++) {
                    if (constructor.getParameterTypes()[i] == IEventBus.class) args[i] = bus;
                }
                constructor.newInstance(args);
                buses.add(bus);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (ReflectiveOperationException | URISyntaxException e) {
            throw new IllegalStateException("Cannot build the mod", e);
        }
        for (IEventBus bus : buses) {
            bus.post(new RegisterEvent(BuiltInRegistries.BLOCK));
            bus.post(new RegisterEvent(BuiltInRegistries.ITEM));
            bus.post(new RegisterEvent(BuiltInRegistries.CREATIVE_MODE_TAB));
            bus.post(new RegisterPayloadHandlersEvent());
        }
    }

    /** The classes under root annotated @Mod for every side (client-only ones wait for the client). */
    private static List<String> modClasses(Path root) throws IOException {
        List<String> found = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : files.filter(f -> f.toString().endsWith(".class")).toList()) {
                boolean[] mod = {false, false};
                new ClassReader(Files.readAllBytes(file)).accept(new ClassVisitor(Opcodes.ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String descriptor, boolean visible) {
                        if (!descriptor.equals("Lnet/neoforged/fml/common/Mod;")) return null;
                        mod[0] = true;
                        return new AnnotationVisitor(Opcodes.ASM9) {
                            @Override
                            public AnnotationVisitor visitArray(String name) {
                                if ("dist".equals(name)) mod[1] = true;
                                return null;
                            }
                        };
                    }
                }, ClassReader.SKIP_CODE);
                if (mod[0] && !mod[1]) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    found.add(name.substring(0, name.length() - ".class".length()));
                }
            }
        }
        return found;
    }

    static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher) {
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
    }
}
