// Stand-in for the host's flowing fluid: the tick that the mod's mixin replaces for water.
package net.minecraft.world.level.material;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;

public class FlowingFluid {
    public void tick(Level level, BlockPos pos, FluidState state) {
        // The host's own spreading is not rebuilt here.
    }
}
