// Stand-in for the host's level: the blocks set below its build height, air elsewhere.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level {
    public final boolean f_46443_;
    public final RandomSource f_46441_ = new RandomSource();
    private final int height;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public Level(boolean clientSide, int height) { f_46443_ = clientSide; this.height = height; }
    public int m_151558_() { return height; }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Blocks.f_50016_.m_49966_()); }
    public void m_46597_(BlockPos pos, BlockState state) { m_7731_(pos, state, 3); }

    /**
     * Ignores flags and returns nothing; the host's setBlock returns whether it changed the block
     * and sends updates according to the flags.
     */
    public void m_7731_(BlockPos pos, BlockState state, int flags) {
        if (pos.y() >= 0 && pos.y() < height) blocks.put(pos, state);
    }
}
