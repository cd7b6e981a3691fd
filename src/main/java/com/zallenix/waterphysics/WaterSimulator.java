/*
 * Drives a periodic background pass from the server tick. Once UPDATE_RATE ticks have been
 * counted, it runs five steps for each ServerLevel. Each step picks a player in turn, picks a
 * chunk in the 3x3 area around that player, and samples 64 positions there. When evaporation is
 * enabled, a sampled matching fluid may be cleared. tickCounter and cursor are static, so every
 * level shares them and they persist between passes.
 */
package com.zallenix.waterphysics;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class WaterSimulator {
    /**
     * Ticks counted since the last pass. It is reset to 0 each time a pass runs.
     */
    private static int tickCounter = 0;
    /**
     * Shared by player selection and by the chunk offset, and never reset, so successive steps and
     * passes rotate through both.
     */
    private static int cursor = 0;
    
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // The event fires in more than one phase, and filtering to END counts each server tick
        // once.
        if (event.phase!=TickEvent.Phase.END) return;
        if (!Config.ENABLE_SIMULATION.get()) return;
        MinecraftServer server = event.getServer();
        tickCounter++;
        // The pass runs on the tick where the counter reaches the setting. With UPDATE_RATE 1,
        // this is every tick.
        if (tickCounter < Config.UPDATE_RATE.get()) return;
        tickCounter = 0;
        int budget = 5;
        for (ServerLevel level : server.m_129785_()) {
            runMicroSteps(level, budget);
        }
    }
    
    private static void runMicroSteps(ServerLevel level, int budget) {
        List<ServerPlayer> players = level.m_6907_();
        // A level with no players is skipped, which also avoids a modulo by zero below.
        if (players.isEmpty()) return;
        for (int i=0;i<budget;i++) {
            ServerPlayer player = players.get(cursor % players.size());
            cursor++;
            ChunkPos center = new ChunkPos(player.m_20183_());
            // Walk through the 3x3 chunk neighbourhood around the player
            int dx = (cursor % 3) - 1;
            // The offsets use the cursor after it has been incremented. A cursor of 5 gives dx =
            // 5%3-1 = 1 and dz = (5/3)%3-1 = 0, which is one chunk along +x. The player index and
            // the offset advance together, so with three players each player tends to get the same
            // offsets.
            int dz = ((cursor / 3) % 3) - 1;
            ChunkPos targetChunk = new ChunkPos(center.f_45578_ + dx, center.f_45579_ + dz);
            simulateChunk(level, targetChunk);
        }
    }
    
    private static void simulateChunk(ServerLevel level, ChunkPos chunkPos) {
        int samples = 64;
        for (int i=0;i<samples;i++) {
            // Shifting the chunk coordinate left by 4 multiplies it by 16, giving the chunk's
            // first block column, so x and z stay within the target chunk.
            int x = (chunkPos.f_45578_ << 4) + level.f_46441_.m_188503_(16);
            int y = level.f_46441_.m_188503_(level.m_151558_());
            int z = (chunkPos.f_45579_ << 4) + level.f_46441_.m_188503_(16);
            BlockPos pos = new BlockPos(x, y, z);
            BlockState state = level.m_8055_(pos);
            
            // Acts only when ENABLE_EVAPORATION is on and the sampled position's fluid state
            // matches Fluids.f_76193_. The position is then set to Blocks.f_50016_'s default state
            // with flag 2 when the draw is below EVAPORATION_CHANCE.
            if (Config.ENABLE_EVAPORATION.get() && state.m_60819_().m_192917_(Fluids.f_76193_)) {
                if (level.f_46441_.m_188501_() < Config.EVAPORATION_CHANCE.get()) {
                    level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 2);
                }
            }
        }
    }
}
