// Stand-in for the host's block state: a block and the value of its LEVEL property.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public record BlockState(Block block, int level) {
    public Block m_60734_() { return block; }
    public boolean m_60795_() { return block == Blocks.f_50016_; }
    /**
     * Ignores which property is asked for; the host throws for a property the state lacks.
     */
    public int m_61143_(IntegerProperty property) { return level; }

    public BlockState m_61124_(IntegerProperty property, int value) {
        if (value < property.min() || value > property.max()) throw new IllegalArgumentException("level " + value);
        return new BlockState(block, value);
    }

    public FluidState m_60819_() {
        return new FluidState(block != Blocks.f_49990_ ? null : level == 0 ? Fluids.f_76193_ : Fluids.f_76192_);
    }
}
