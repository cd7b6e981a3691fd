/*
 * Replaces FlowingFluid's tick for the two fluids Fluids.f_76193_ and Fluids.f_76192_, using an
 * amount scale of 0..8 per block. Each server tick first drops as much as fits into the block
 * below. Failing that, it builds a pressure from the block's own amount and the column above it.
 * It then either bursts stored pressure out to the open sides, or spreads sideways by pressure
 * difference plus carried velocity. getWaterLevel and setWaterLevel translate between amounts and
 * the block's level property, and WATER_DATA carries pressure and velocity between ticks.
 */
package com.zallenix.waterphysics.mixin;

import com.zallenix.waterphysics.WaterData;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FlowingFluid.class)
public class FlowingFluidMixin {
    
    /**
     * The amount of a full block. The level property maps 0 to 8 and any other n to 8-n.
     */
    private static final int MAX_WATER = 8;
    /**
     * Keyed by the packed position. Entries are created on first access and removed where no water
     * is left, and all levels share this map.
     */
    private static final Map<Long, WaterData> WATER_DATA = new HashMap<>();
    
    /**
     * Never returns null. It stores a new entry on first access, so calling it on a neighbour adds
     * that neighbour to the map.
     */
    private static WaterData getData(BlockPos pos) {
        return WATER_DATA.computeIfAbsent(pos.m_121878_(), k -> new WaterData());
    }
    
    @Inject(method = "tick(Lnet/minecraft/world/level/Level;Lnet/minecraft/core/BlockPos;Lnet/minecraft/world/level/material/FluidState;)V", at = @At("HEAD"), cancellable = true)
    private void customWaterPhysics(Level level, BlockPos pos, FluidState fluidState, CallbackInfo ci) {
        FlowingFluid self = (FlowingFluid)(Object)this;
        
        // Other FlowingFluid types return before the cancel, so their built-in tick still runs.
        if (self != Fluids.f_76193_ && self != Fluids.f_76192_) return;
        
        // The cancel happens before the client check, so on the client the built-in tick is
        // skipped and nothing replaces it.
        ci.cancel();
        
        if (level.f_46443_) return;
        
        ServerLevel serverLevel = (ServerLevel)level;
        serverLevel.m_186469_(pos, self, 1);
        
        // The amount comes from the block state, not from WaterData. A block that is not
        // Blocks.f_49990_ reads 0 and ends the tick.
        int current = getWaterLevel(serverLevel.m_8055_(pos));
        if (current <= 0) return;
        
        BlockPos below = pos.m_7495_();
        
        if (canContainWater(serverLevel, below)) {
            int belowAmount = getWaterLevel(serverLevel.m_8055_(below));
            // Fills the block below only up to MAX_WATER. For example, current 5 with 6 below
            // gives move min(5, 2) = 2, leaving 3 here and 8 below. The return then skips sideways
            // flow this tick, and a full block below gives move 0, which falls through to the
            // sideways logic.
            int move = Math.min(current, MAX_WATER - belowAmount);
            if (move > 0) {
                current -= move;
                belowAmount += move;
                setWaterLevel(serverLevel, pos, current);
                setWaterLevel(serverLevel, below, belowAmount);
                serverLevel.m_186469_(below, self, 1);
                return;
            }
        }
        
        WaterData data = getData(pos);
        float pressure = current;
        // Count the water column stacked above this block
        int waterDepth = 0;
        // Scans up to 64 blocks straight up and stops at the first one that reads 0, adding 6 per
        // filled block. For example, amount 8 with three filled blocks above gives 8 + 18 = 26
        // before the reservoir term.
        for (int i=1;i<=64;i++) {
            if (getWaterLevel(serverLevel.m_8055_(pos.m_6630_(i))) <= 0) break;
            waterDepth++;
        }
        pressure += waterDepth * 6.0f;
        
        boolean hasOpenSide = false;
        for (BlockPos side : new BlockPos[]{pos.m_122012_(), pos.m_122019_(), pos.m_122029_(), pos.m_122024_()}) {
            if (canContainWater(serverLevel, side)) {
                hasOpenSide = true;
            }
        }
        
        // High stored pressure bursts water out to the open sides
        if (data.pressure > 25.0f && hasOpenSide) {
            // The check uses data.pressure stored by the previous tick, not the value just
            // computed. burst starts at most current and each move lowers both by the same amount,
            // so current never goes negative. For example, current 8 with stored 30 gives burst 8,
            // and four empty sides then take 2, 1, 1 and 1 as burst/4 shrinks, leaving 3.
            int burst = Math.min(current, (int)(data.pressure * 0.6f));
            for (BlockPos side : new BlockPos[]{pos.m_122012_(), pos.m_122019_(), pos.m_122029_(), pos.m_122024_()}) {
                if (canContainWater(serverLevel, side)) {
                    int sideAmount = getWaterLevel(serverLevel.m_8055_(side));
                    int move = Math.min(burst / 4, MAX_WATER - sideAmount);
                    if (move > 0) {
                        current -= move;
                        sideAmount += move;
                        setWaterLevel(serverLevel, pos, current);
                        setWaterLevel(serverLevel, side, sideAmount);
                        burst -= move;
                        serverLevel.m_186469_(side, self, 0);
                    }
                }
            }
            // After a burst, the new pressure without the reservoir term replaces the stored one,
            // and the pressure-driven spread is skipped this tick.
            data.pressure = pressure;
            return;
        }
        
        // Counts filled positions in the 17x17 square at this height, including this block itself.
        // This is at most 289, which adds at most 43.35 to pressure.
        int reservoir = 0;
        for (int dx=-8;dx<=8;dx++) {
            for (int dz=-8;dz<=8;dz++) {
                if (getWaterLevel(serverLevel.m_8055_(pos.m_7918_(dx,0,dz))) > 0) reservoir++;
            }
        }
        pressure += reservoir * 0.15f;
        // Stored for next tick's burst check and for neighbours, which read it as
        // sideData.pressure.
        data.pressure = pressure;
        
        data.velocityX *= 0.97f;
        data.velocityZ *= 0.97f;
        
        BlockPos[] sides = {pos.m_122012_(), pos.m_122019_(), pos.m_122029_(), pos.m_122024_()};
        
        for (BlockPos side : sides) {
            if (canContainWater(serverLevel, side)) {
                int sideAmount = getWaterLevel(serverLevel.m_8055_(side));
                WaterData sideData = getData(side);
                
                // A neighbour's pressure is its amount plus its own stored pressure. For example,
                // own 20 against a side holding 2 with stored 10 gives a difference of 8, and with
                // no velocity the force of 8 moves 2.
                float sidePressure = sideAmount + sideData.pressure;
                float pressureDifference = data.pressure - sidePressure;
                
                float directionalVelocity = 0.0f;
                // velocityX counts positive toward m_122029_ and negative toward m_122024_.
                // velocityZ counts positive toward m_122019_ and negative toward m_122012_.
                if (side.equals(pos.m_122029_())) directionalVelocity = data.velocityX;
                if (side.equals(pos.m_122024_())) directionalVelocity = -data.velocityX;
                if (side.equals(pos.m_122019_())) directionalVelocity = data.velocityZ;
                if (side.equals(pos.m_122012_())) directionalVelocity = -data.velocityZ;
                
                float force = pressureDifference + directionalVelocity;
                
                if (force > 0.0f) {
                    // Any positive force moves at least 1, capped by what remains here and the
                    // room left in the neighbour. A force of 0.5 truncates 0.125 to 0 and is
                    // raised to 1.
                    int move = (int)(force / 4.0f);
                    move = Math.max(move, 1);
                    move = Math.min(move, current);
                    move = Math.min(move, MAX_WATER - sideAmount);
                    
                    if (move > 0) {
                        current -= move;
                        sideAmount += move;
                        setWaterLevel(serverLevel, pos, current);
                        setWaterLevel(serverLevel, side, sideAmount);
                        
                        // Each unit moved pushes this block's velocity toward that side by 0.3 and
                        // the neighbour's by 0.2, so the flow tends to continue the same way on
                        // the next tick.
                        if (side.equals(pos.m_122029_())) { data.velocityX += move * 0.3f; sideData.velocityX += move * 0.2f; }
                        if (side.equals(pos.m_122024_())) { data.velocityX -= move * 0.3f; sideData.velocityX -= move * 0.2f; }
                        if (side.equals(pos.m_122019_())) { data.velocityZ += move * 0.3f; sideData.velocityZ += move * 0.2f; }
                        if (side.equals(pos.m_122012_())) { data.velocityZ -= move * 0.3f; sideData.velocityZ -= move * 0.2f; }
                        
                        serverLevel.m_186469_(side, self, 1);
                    }
                }
                // getData above stored an entry for the neighbour, so it is dropped here if the
                // neighbour is still empty.
                if (sideAmount <= 0) WATER_DATA.remove(side.m_121878_());
            }
        }
    }
    
    /**
     * A position can receive water only if its state passes m_60795_ or it already is
     * Blocks.f_49990_. Any other block stops the flow.
     */
    private boolean canContainWater(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60795_() || state.m_60734_() == Blocks.f_49990_;
    }
    
    // Vanilla level 0 is a full source block; higher levels hold less water
    private int getWaterLevel(BlockState state) {
        // With a level property of 3, this returns 8 - 3 = 5.
        if (state.m_60734_() != Blocks.f_49990_) return 0;
        int vanilla = state.m_61143_(LiquidBlock.f_54688_);
        if (vanilla == 0) return MAX_WATER;
        return MAX_WATER - vanilla;
    }
    
    private void setWaterLevel(ServerLevel level, BlockPos pos, int amount) {
        // Amounts are clamped to 0..8. At 0, the block becomes Blocks.f_50016_'s default state and
        // its WATER_DATA entry is dropped.
        amount = Math.max(0, Math.min(MAX_WATER, amount));
        if (amount <= 0) {
            WATER_DATA.remove(pos.m_121878_());
            level.m_46597_(pos, Blocks.f_50016_.m_49966_());
            return;
        }
        BlockState water = Blocks.f_49990_.m_49966_();
        // The inverse of getWaterLevel: 8 maps to property 0 and 5 maps to 3.
        int vanillaLevel = amount >= MAX_WATER ? 0 : (MAX_WATER - amount);
        water = water.m_61124_(LiquidBlock.f_54688_, vanillaLevel);
        level.m_46597_(pos, water);
    }
}
