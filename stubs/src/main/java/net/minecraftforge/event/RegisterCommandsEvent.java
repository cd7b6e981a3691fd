// Stand-in for the host's command registration event: hands the dispatcher to the mods.
package net.minecraftforge.event;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;

public record RegisterCommandsEvent(CommandDispatcher<CommandSourceStack> dispatcher) {
    public CommandDispatcher<CommandSourceStack> getDispatcher() { return dispatcher; }
}
