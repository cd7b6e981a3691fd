// Stand-in for the host's mod loader and event bus: constructs the mod and hands events to its subscribers.
package net.minecraftforge.fml;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.tree.ClassNode;

import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

public class ModLoader {
    private static final List<Method> SUBSCRIBERS = new ArrayList<>();

    // Finds the mod's classes beside META-INF/mods.toml by their annotations, read without loading them.
    public static void load() throws Exception {
        // Clearing the subscribers makes each call start over and construct the mod again; the
        // host loads mods once per run.
        SUBSCRIBERS.clear();
        Path root = Path.of(ModLoader.class.getClassLoader().getResource("META-INF/mods.toml").toURI().resolve(".."));
        try (Stream<Path> files = Files.walk(root)) {
            for (Path file : (Iterable<Path>) files.filter(f -> f.toString().endsWith(".class"))::iterator) {
                ClassNode node = new ClassNode();
                new ClassReader(Files.readAllBytes(file)).accept(node, ClassReader.SKIP_CODE);
                String annotations = node.visibleAnnotations == null ? "" : node.visibleAnnotations.stream().map(a -> a.desc).toList().toString();
                if (annotations.contains("Lnet/minecraftforge/fml/common/Mod;")) {
                    Class<?> mod = Class.forName(node.name.replace('/', '.'));
                    ModLoadingContext.get().modId = mod.getAnnotation(Mod.class).value();
                    mod.getConstructor().newInstance();
                }
                if (!annotations.contains("Lnet/minecraftforge/fml/common/Mod$EventBusSubscriber;")) continue;
                for (Method method : Class.forName(node.name.replace('/', '.')).getMethods()) {
                    if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers())) SUBSCRIBERS.add(method);
                }
            }
        }
    }

    /**
     * Calls matching subscribers in scan order, chosen by parameter type alone, without the host
     * bus's priorities or cancellation.
     */
    public static void post(Object event) throws ReflectiveOperationException {
        for (Method method : SUBSCRIBERS) {
            if (method.getParameterTypes()[0].isInstance(event)) method.invoke(null, event);
        }
    }
}
