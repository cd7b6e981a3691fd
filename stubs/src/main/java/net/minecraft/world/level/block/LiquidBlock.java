// Stand-in for the host's liquid block: its LEVEL property, where 0 is a source.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;

public class LiquidBlock extends Block {
    public static final IntegerProperty f_54688_ = new IntegerProperty(0, 15);
}
