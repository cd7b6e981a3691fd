// Stand-in for the host's transforming class loader: game and mod classes are defined through Mixin.
package net.minecraftforge.fml.loading;

import java.io.IOException;
import java.io.InputStream;

import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public class TransformingClassLoader extends ClassLoader {
    private IMixinTransformer transformer;

    public TransformingClassLoader(ClassLoader parent) { super(parent); }

    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        // Picks the classes to transform by package prefix and applies only Mixin, where the
        // host's loader runs every registered transformer.
        boolean game = name.startsWith("net.minecraft") || name.startsWith("com.mojang.") || name.startsWith("com.zallenix.");
        if (!game || name.startsWith(getClass().getPackageName())) return super.loadClass(name, resolve);
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) return loaded;
            try {
                if (transformer == null) transformer = FMLMixinService.start();
                byte[] bytes = transformer.transformClassBytes(name, name, bytes(name));
                return defineClass(name, bytes, 0, bytes.length);
            } catch (IOException e) {
                throw new ClassNotFoundException(name, e);
            }
        }
    }

    static byte[] bytes(String name) throws IOException, ClassNotFoundException {
        InputStream in = TransformingClassLoader.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class");
        if (in == null) throw new ClassNotFoundException(name);
        try (in) {
            return in.readAllBytes();
        }
    }
}
