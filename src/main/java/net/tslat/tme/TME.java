/*
 * Mod entry point on NeoForge. Construction runs the shared init, registers argument types on the
 * mod bus, and hooks three game-bus events, each of which forwards straight to TMECommon.
 */
package net.tslat.tme;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.server.ServerStoppingEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;
import net.tslat.tme.internal.*;
import net.tslat.tme.platform.NeoForgePlatformRegistration;

/**
 * Common entry point
 */
@Mod(TMEConstants.MOD_ID)
public final class TME {
	/**
	 * The loader calls this once with the mod bus. TMECommon.init runs before the argument types
	 * are registered on that bus.
	 */
	public TME(IEventBus modBus, ModContainer modContainer) {
		TMECommon.init();
		NeoForgePlatformRegistration.ARGUMENT_TYPES.register(modBus);

		// These listeners go on NeoForge.EVENT_BUS rather than modBus, because command
		// registration, the pre phase of each server tick and server stopping are game events.
		NeoForge.EVENT_BUS.addListener(TME::registerCommands);
		NeoForge.EVENT_BUS.addListener(TME::serverTickPre);
		NeoForge.EVENT_BUS.addListener(TME::serverStopping);
	}

	private static void registerCommands(RegisterCommandsEvent ev) {
		TMECommon.registerCommands(ev.getDispatcher(), ev.getBuildContext(), ev.getCommandSelection());
	}

	private static void serverTickPre(ServerTickEvent.Pre ev) {
		TMECommon.serverTickPre(ev.getServer());
	}

	private static void serverStopping(ServerStoppingEvent ev) {
		TMECommon.serverStop();
	}
}
