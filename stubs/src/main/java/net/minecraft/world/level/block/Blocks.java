// Stand-in for the host's blocks: air, stone and water.
package net.minecraft.world.level.block;

public class Blocks {
    public static final Block f_50016_ = new Block();
    public static final Block f_50069_ = new Block();
    public static final Block f_49990_ = new LiquidBlock();
}
