/*
 * Registers the /city command and starts CityManager's cleanup task when the server starts, and
 * stops that task when the server stops. Because the two are paired, a stop followed by a start
 * runs the task afresh, as the expiry test relies on.
 */
package com.example.examplemod;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.common.event.FMLServerStartingEvent;
import net.minecraftforge.fml.common.event.FMLServerStoppingEvent;

@Mod(modid = ExampleMod.MODID, name = ExampleMod.NAME, version = ExampleMod.VERSION)
public class ExampleMod {
	public static final String MODID = "examplemod";
	public static final String NAME = "Example Mod";
	public static final String VERSION = "1.0";

	@Mod.EventHandler
	public void serverStarting(FMLServerStartingEvent event) {
		event.registerServerCommand(new CommandCity());
		CityManager.startCleanupTask();
	}

	@Mod.EventHandler
	public void serverStopping(FMLServerStoppingEvent event) {
		CityManager.stopCleanupTask();
	}
}
