// Stand-in for the host's mod config: the kinds of config a mod registers.
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type { COMMON }
}
