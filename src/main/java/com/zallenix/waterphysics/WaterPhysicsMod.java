/*
 * Mod entry point. The constructor registers Config.SPEC as a COMMON config when the mod is
 * constructed. The nested ModEvents subscriber passes the command dispatcher to
 * WaterCommands.register whenever a RegisterCommandsEvent fires.
 */
package com.zallenix.waterphysics;

import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod(WaterPhysicsMod.MOD_ID)
public class WaterPhysicsMod {
    public static final String MOD_ID = "waterphysics";
    
    public WaterPhysicsMod() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, Config.SPEC);
    }
    
    @Mod.EventBusSubscriber
    public class ModEvents {
        @SubscribeEvent
        public static void onCommands(RegisterCommandsEvent event) {
            WaterCommands.register(event.getDispatcher());
        }
    }
}
