/*
 * Client-only mod entry point that hooks three game-bus events and passes each to the internal
 * client handler. Tick start runs the client-side schedulers, tick end advances particle tick
 * handlers, and logging out resets the client schedulers.
 */
package net.tslat.tme.client;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientPlayerNetworkEvent;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.tslat.tme.internal.TMEConstants;

@Mod(value = TMEConstants.MOD_ID, dist = Dist.CLIENT)
public final class TMEClient {
	/**
	 * The mod bus and container are not used here; all three listeners go on the game event bus.
	 */
	public TMEClient(IEventBus modBus, ModContainer modContainer) {
		NeoForge.EVENT_BUS.addListener(TMEClient::clientTickPre);
		NeoForge.EVENT_BUS.addListener(TMEClient::clientTickPost);
		NeoForge.EVENT_BUS.addListener(TMEClient::clientDisconnect);
	}

	private static void clientTickPre(ClientTickEvent.Pre ev) {
		net.tslat.tme.internal.client.TMEClient.onClientTickStart();
	}

	private static void clientTickPost(ClientTickEvent.Post ev) {
		net.tslat.tme.internal.client.TMEClient.onClientTickEnd();
	}

	private static void clientDisconnect(ClientPlayerNetworkEvent.LoggingOut ev) {
		net.tslat.tme.internal.client.TMEClient.onClientDisconnect();
	}
}
