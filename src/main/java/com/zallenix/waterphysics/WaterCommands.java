/*
 * Entry point for command registration, called from WaterPhysicsMod's command event. send formats
 * a reply to the issuing source with a "[WaterPhysics]" prefix.
 */
package com.zallenix.waterphysics;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;

public class WaterCommands {
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // No commands registered
    }

    private static void send(CommandContext<CommandSourceStack> ctx, String msg) {
        ctx.getSource().m_288197_(() -> Component.m_237113_("[WaterPhysics] " + msg), false);
    }
}
