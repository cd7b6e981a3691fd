/*
 * Mutable per-position state held in FlowingFluidMixin's map, which reads and writes its velocity
 * and stored pressure.
 */
package com.zallenix.waterphysics;

public class WaterData {
    public float amount = 0;
    public float velocityX = 0;
    public float velocityY = 0;
    public float velocityZ = 0;
    public float pressure = 0;
}
