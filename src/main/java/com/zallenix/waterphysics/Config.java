/*
 * Declares the mod's settings under a "waterphysics" section and builds SPEC from them.
 * WaterPhysicsMod registers SPEC as a COMMON config, and WaterSimulator reads the values through
 * get() on each server tick.
 */
package com.zallenix.waterphysics;

import net.minecraftforge.common.ForgeConfigSpec;

public class Config {
    public static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    
    public static final ForgeConfigSpec.BooleanValue ENABLE_SIMULATION;
    public static final ForgeConfigSpec.BooleanValue ENABLE_EVAPORATION;
    public static final ForgeConfigSpec.IntValue UPDATE_RATE;
    public static final ForgeConfigSpec.DoubleValue EVAPORATION_CHANCE;
    public static final ForgeConfigSpec.DoubleValue EVAPORATION_RATE;
    
    public static final ForgeConfigSpec SPEC;
    
    static {
        BUILDER.push("waterphysics");
        
        ENABLE_SIMULATION = BUILDER
            .define("enable_simulation", true);
            
        ENABLE_EVAPORATION = BUILDER
            .define("enable_evaporation", false);
            
        // Clamped to 1..200. WaterSimulator counts server ticks up to this value, so the default
        // 60 runs one simulation pass every 60 ticks.
        UPDATE_RATE = BUILDER
            .defineInRange("update_rate", 60, 1, 200);
        
        // Compared in simulateChunk against a per-sample value and limited to 0.0..1.0.
        EVAPORATION_CHANCE = BUILDER
            .defineInRange("evaporation_chance", 0.0002, 0.0, 1.0);
        
        EVAPORATION_RATE = BUILDER
            .defineInRange("evaporation_rate", 1.0, 0.0, 100.0);
        
        BUILDER.pop();
        SPEC = BUILDER.build();
    }
}
