/*
 * Boots the mod by creating one TpaManager, one WarpManager and one HomeManager, hooking command
 * registration and tying warp and home persistence to the server lifecycle. TpaCommand and
 * WarpCommand reach the managers through the static getters, while HomeCommand receives the
 * HomeManager instance directly, so all three must exist before any command runs. Warps and then
 * homes are loaded once the server has started, and saved in the same order while it is stopping.
 */
package net.dravovia.tpaandwarp;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.dravovia.tpaandwarp.commands.HomeCommand;
import net.dravovia.tpaandwarp.commands.TpaCommand;
import net.dravovia.tpaandwarp.commands.WarpCommand;
import net.dravovia.tpaandwarp.managers.HomeManager;
import net.dravovia.tpaandwarp.managers.TpaManager;
import net.dravovia.tpaandwarp.managers.WarpManager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TPAWARP implements ModInitializer {
	public static final String MOD_ID = "tpaandwarp";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	/**
	 * These stay null until onInitialize runs, and the getters below return whatever is stored
	 * here, so an earlier call gets null.
	 */
	private static TpaManager tpaManager;
	private static WarpManager warpManager;
	private static HomeManager homeManager;


	@Override
	public void onInitialize() {
		LOGGER.info("Initializing TPA and Warp mod");

		// Initialize managers
		tpaManager = new TpaManager();
		warpManager = new WarpManager();
		homeManager = new HomeManager();

		// Register commands
		CommandRegistrationCallback.EVENT.register((dispatcher, registryAccess, environment) -> {
			// Register TPA commands
			TpaCommand.register(dispatcher);

			// Register Warp commands
			WarpCommand.register(dispatcher);

			// Register Home commands
			new HomeCommand(homeManager).register(dispatcher);

		});

		// Load warps and homes when server starts
		ServerLifecycleEvents.SERVER_STARTED.register(server -> {
			warpManager.loadWarps();
			homeManager.loadHomes();
		});

		// Save warps and homes when server stops
		ServerLifecycleEvents.SERVER_STOPPING.register(server -> {
			warpManager.saveWarps();
			homeManager.saveHomes();
		});

		LOGGER.info("TPA and Warp mod initialized successfully");
	}

	public static TpaManager getTpaManager() {
		return tpaManager;
	}

	public static WarpManager getWarpManager() {
		return warpManager;
	}

	public static HomeManager getHomeManager() {
		return homeManager;
	}
}
