// Stand-in for the host's config spec: values defined on a builder, read from a TOML file through night-config.
package net.minecraftforge.common;

import java.nio.file.Path;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.ConfigSpec;
import com.electronwill.nightconfig.core.file.FileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ForgeConfigSpec {
    private final ConfigSpec spec = new ConfigSpec();
    private Config config;

    // Values missing, out of range or of the wrong type are set back to their defaults and saved.
    public void load(Path file) {
        file.getParent().toFile().mkdirs();
        FileConfig loaded = FileConfig.builder(file, TomlFormat.instance()).sync().build();
        loaded.load();
        if (spec.correct(loaded) > 0) loaded.save();
        config = loaded;
    }

    public static class Builder {
        private final ForgeConfigSpec built = new ForgeConfigSpec();
        private String section = "";

        public Builder push(String name) { section += name + "."; return this; }
        public Builder pop() { section = section.substring(0, section.lastIndexOf('.', section.length() - 2) + 1); return this; }
        public ForgeConfigSpec build() { return built; }

        public BooleanValue define(String name, boolean value) {
            built.spec.define(section + name, value);
            return built.new BooleanValue(section + name);
        }

        public IntValue defineInRange(String name, int value, int min, int max) {
            built.spec.defineInRange(section + name, value, min, max);
            return built.new IntValue(section + name);
        }

        public DoubleValue defineInRange(String name, double value, double min, double max) {
            built.spec.defineInRange(section + name, value, min, max);
            return built.new DoubleValue(section + name);
        }
    }

    public class ConfigValue<T> {
        private final String path;

        ConfigValue(String path) { this.path = path; }
        /**
         * Reads the file's value on each call; before load() the config is null and this throws a
         * NullPointerException, where the host throws an IllegalStateException.
         */
        public T get() { return config.get(path); }
    }

    public class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path) { super(path); }
    }

    public class IntValue extends ConfigValue<Integer> {
        IntValue(String path) { super(path); }
    }

    public class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path) { super(path); }
    }
}
