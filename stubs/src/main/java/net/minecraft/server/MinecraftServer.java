// Stand-in for the host's server: its levels, and the events posted when it starts and around each tick.
package net.minecraft.server;

import java.util.List;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.fml.ModLoader;

public class MinecraftServer {
    private final List<ServerLevel> levels;

    public MinecraftServer(ServerLevel... levels) throws ReflectiveOperationException {
        this.levels = List.of(levels);
        ModLoader.post(new RegisterCommandsEvent(new CommandDispatcher<>()));
    }

    public Iterable<ServerLevel> m_129785_() { return levels; }

    /**
     * Unlike the host's tickServer, this takes no time check and only posts START, ticks each
     * level, then posts END.
     */
    public void tickServer() throws ReflectiveOperationException {
        ModLoader.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
        levels.forEach(ServerLevel::tick);
        ModLoader.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
    }
}
