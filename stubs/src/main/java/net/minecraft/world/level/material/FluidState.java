// Stand-in for the host's fluid state: the fluid a block holds, or none.
package net.minecraft.world.level.material;

public record FluidState(FlowingFluid fluid) {
    public boolean m_192917_(FlowingFluid other) { return fluid == other; }
}
