// Stand-in for the host's dedicated server start: loads the mod, fills a stone basin with water and runs ticks.
package net.minecraft.server;

import com.zallenix.waterphysics.Config;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fml.ModLoader;

public class Main {
    public static void main(String[] args) throws Exception {
        // Unlike the host's Main, which reads named options, this takes the first argument as a
        // bare tick count, and it must be given.
        int ticks = Integer.parseInt(args[0]);
        ModLoader.load();
        System.out.printf("config: enable_simulation=%s enable_evaporation=%s update_rate=%s evaporation_chance=%s evaporation_rate=%s%n",
                Config.ENABLE_SIMULATION.get(), Config.ENABLE_EVAPORATION.get(), Config.UPDATE_RATE.get(),
                Config.EVAPORATION_CHANCE.get(), Config.EVAPORATION_RATE.get());
        // A stone basin around x and z 1 to 4 with full water: two rows on its floor, a column and one block aloft.
        ServerLevel level = new ServerLevel(4);
        for (int i = 0; i < 144; i++) {
            int x = i % 6, z = i / 6 % 6, y = i / 36;
            BlockPos pos = new BlockPos(x, y, z);
            if (y == 0 || x % 5 == 0 || z % 5 == 0) {
                level.m_46597_(pos, Blocks.f_50069_.m_49966_());
            } else if (y == 1 && x < 3 || x * z == 1 || x * z == 16 && y == 3) {
                level.m_46597_(pos, Blocks.f_49990_.m_49966_());
                level.m_186469_(pos, Fluids.f_76193_, 5);
            }
        }
        level.m_6907_().add(new ServerPlayer(new BlockPos(2, 1, 2)));
        MinecraftServer server = new MinecraftServer(level);
        for (int tick = 0; tick <= ticks; tick++) {
            if (tick > 0) server.tickServer();
            // Prints tick 0, every ticks / 10 ticks and the last tick; for 25 ticks that is the
            // even ticks up to 24, then 25.
            if (tick % Math.max(1, ticks / 10) > 0 && tick < ticks) continue;
            StringBuilder line = new StringBuilder("tick " + tick);
            int total = 0;
            for (int i = 16; i < 64; i++) {
                BlockState state = level.m_8055_(new BlockPos(i % 4 + 1, i / 16, i / 4 % 4 + 1));
                int units = state.m_60734_() == Blocks.f_49990_ ? 8 - state.m_61143_(LiquidBlock.f_54688_) : 0;
                line.append(i % 16 == 0 ? "  y" + i / 16 + ": " : i % 4 == 0 ? " " : "").append(units);
                total += units;
            }
            System.out.println(line + "  total " + total);
        }
    }
}
