// Stand-in for the host's server level: its players and its scheduled fluid ticks.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FlowingFluid;

public class ServerLevel extends Level {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<Scheduled, Long> fluidTicks = new LinkedHashMap<>();
    private long time;

    private record Scheduled(BlockPos pos, FlowingFluid fluid) {
    }

    public ServerLevel(int height) { super(false, height); }
    public List<ServerPlayer> m_6907_() { return players; }

    public void m_186469_(BlockPos pos, FlowingFluid fluid, int delay) {
        fluidTicks.putIfAbsent(new Scheduled(pos, fluid), time + delay);
    }

    public void tick() {
        time++;
        // Due ticks run in the order they were scheduled, not sorted by due time as in the host;
        // ticks added meanwhile wait for the next call.
        for (Scheduled scheduled : new ArrayList<>(fluidTicks.keySet())) {
            if (fluidTicks.get(scheduled) > time) continue;
            fluidTicks.remove(scheduled);
            scheduled.fluid().tick(this, scheduled.pos(), m_8055_(scheduled.pos()).m_60819_());
        }
    }
}
