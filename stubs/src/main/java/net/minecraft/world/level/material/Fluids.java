// Stand-in for the host's fluids: flowing and source water.
package net.minecraft.world.level.material;

public class Fluids {
    public static final FlowingFluid f_76192_ = new FlowingFluid();
    public static final FlowingFluid f_76193_ = new FlowingFluid();
}
