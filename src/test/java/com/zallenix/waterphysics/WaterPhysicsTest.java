/*
 * Drives the water physics mod through the stubbed host and measures water in units from 0 to 8
 * per block, where 8 is a source and each unit less adds one to LEVEL. config() replaces the mod's
 * TOML file and reruns ModLoader.load(), after which Config is expected to follow the file. tick()
 * sets stone walls, schedules one water tick and advances the level once. Evaporation is driven
 * instead through MinecraftServer's tick events.
 */
package com.zallenix.waterphysics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.fml.ModLoader;

class WaterPhysicsTest {
    /**
     * ModLoadingContext reads config/<mod id>-common.toml, so this is the file it reads only if
     * the mod id is waterphysics.
     */
    private static final Path FILE = Path.of("config", "waterphysics-common.toml");
    private final ServerLevel level = new ServerLevel(8);

    private static void config(String values) throws Exception {
        Files.createDirectories(FILE.getParent());
        // The whole file is replaced, so a key not given here is missing, and loading sets it back
        // to its default.
        Files.writeString(FILE, "[waterphysics]\n" + values);
        ModLoader.load();
    }

    private void put(BlockPos pos, int units) {
        // 8 units give LEVEL 0, a source, and 5 units give LEVEL 3; more than 8 units makes a
        // negative LEVEL, which m_61124_ rejects.
        level.m_46597_(pos, Blocks.f_49990_.m_49966_().m_61124_(LiquidBlock.f_54688_, 8 - units));
    }

    private int units(BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60734_() == Blocks.f_49990_ ? 8 - state.m_61143_(LiquidBlock.f_54688_) : 0;
    }

    private void tick(BlockPos pos, BlockPos... stone) {
        for (BlockPos wall : stone) level.m_46597_(wall, Blocks.f_50069_.m_49966_());
        // Delay 0 makes the tick due at the current time; ServerLevel.tick() advances time before
        // it checks, so the tick runs on the next level tick.
        level.m_186469_(pos, Fluids.f_76193_, 0);
        level.tick();
    }

    @Test
    void constructingTheModLoadsItsConfigAndCorrectsIt() throws Exception {
        config("update_rate = 7");
        assertEquals(7, Config.UPDATE_RATE.get());
        config("update_rate = 500");
        // 500 is outside the allowed range, so loading sets it back to the default, which this
        // test expects to be 60.
        assertEquals(60, Config.UPDATE_RATE.get());
    }

    @Test
    void waterFallsFirstAndTheTickEndsThere() {
        BlockPos pos = new BlockPos(100, 2, 0);
        put(pos, 5);
        put(pos.m_7495_(), 6);
        // The block below has room for 2 of the 5 units; those 2 fall and the other 3 stay, and
        // none reach the north side.
        tick(pos);
        assertEquals(3, units(pos));
        assertEquals(8, units(pos.m_7495_()));
        assertEquals(0, units(pos.m_122012_()));
    }

    @Test
    void waterFlowsSidewaysByPressureAtLeastOneUnit() {
        // 2 units go to the empty east side, then 1 to the fuller west side.
        BlockPos pos = new BlockPos(200, 1, 0);
        put(pos, 8);
        put(pos.m_122024_(), 7);
        // Stone below and on the north and south sides leaves only east and west open, so nothing
        // can fall.
        tick(pos, pos.m_7495_(), pos.m_122012_(), pos.m_122019_());
        assertEquals(2, units(pos.m_122029_()));
        assertEquals(8, units(pos.m_122024_()));
        assertEquals(5, units(pos));
    }

    @Test
    void storedPressureBurstsOutOfAnOpenedSide() {
        // Walled in, a column four high stores a pressure of 26.15; the side opened then gets 2 of a burst of 8.
        BlockPos pos = new BlockPos(300, 1, 0);
        for (int y = 0; y < 4; y++) put(pos.m_6630_(y), 8);
        tick(pos, pos.m_7495_(), pos.m_122012_(), pos.m_122019_(), pos.m_122029_(), pos.m_122024_());
        level.m_46597_(pos.m_122029_(), Blocks.f_50016_.m_49966_());
        level.tick();
        assertEquals(2, units(pos.m_122029_()));
        assertEquals(6, units(pos));
        // The bursts store 26 and 24, then the block flows out sideways.
        level.tick();
        level.tick();
        assertEquals(0, units(pos));
    }

    @Test
    void otherFluidsAndTheClientKeepTheirOwnTick() {
        BlockPos pos = new BlockPos(400, 2, 0);
        put(pos, 8);
        // A new FlowingFluid is neither of the water fluids; its tick is expected to leave the 8
        // units alone.
        new FlowingFluid().tick(level, pos, level.m_8055_(pos).m_60819_());
        assertEquals(8, units(pos));
        // true makes this a client-side level; water ticked there is expected to keep its state.
        Level client = new Level(true, 8);
        client.m_46597_(pos, level.m_8055_(pos));
        Fluids.f_76193_.tick(client, pos, client.m_8055_(pos).m_60819_());
        assertEquals(level.m_8055_(pos), client.m_8055_(pos));
    }

    @Test
    void simulatorEvaporatesOnEndEveryUpdateRateTicksWhileEnabled() throws Exception {
        // Source water under the player's 3 x 3 chunks.
        for (int i = 0; i < 48 * 48; i++) put(new BlockPos(i % 48 - 16, 0, i / 48 - 16), 8);
        // The player stands in chunk (0, 0), so its 3 x 3 chunks cover x and z from -16 to 31,
        // which are the blocks filled above.
        level.m_6907_().add(new ServerPlayer(new BlockPos(8, 0, 8)));
        MinecraftServer server = new MinecraftServer(level);
        evaporation(1.0, 1, true);
        int water = water(server, 1);
        assertTrue(water < 48 * 48);
        // Of three ticks' START and END, only the third END evaporates.
        evaporation(1.0, 3, true);
        assertEquals(water, water(server, 2));
        assertTrue(water(server, 1) < water);
        water = water(server, 0);
        evaporation(1.0, 1, false);
        assertEquals(water, water(server, 1));
        evaporation(0.0, 1, true);
        assertEquals(water, water(server, 2));
    }

    private static void evaporation(double chance, int rate, boolean simulation) throws Exception {
        config("enable_evaporation = true\nevaporation_chance = " + chance + "\nupdate_rate = " + rate + "\nenable_simulation = " + simulation);
    }

    private int water(MinecraftServer server, int ticks) throws Exception {
        for (int i = 0; i < ticks; i++) server.tickServer();
        int water = 0;
        // Integer division counts only full blocks: 8 units give 1, and any amount from 1 to 7
        // gives 0.
        for (int i = 0; i < 48 * 48; i++) water += units(new BlockPos(i % 48 - 16, 0, i / 48 - 16)) / 8;
        return water;
    }
}
