/*
 * Internal client hooks: tick start runs the client-side schedulers, tick end advances the active
 * particle tick handlers, and disconnect resets the client schedulers.
 */
package net.tslat.tme.internal.client;

import net.tslat.tme.api.scheduling.TickScheduler;
import net.tslat.tme.internal.client.particle.ClientParticleHandling;

public final class TMEClient {
	public static void onClientTickStart() {
		TickScheduler.tickSchedulers(false);
	}

	public static void onClientTickEnd() {
		ClientParticleHandling.tickHandlers();
	}

	public static void onClientDisconnect() {
		TickScheduler.resetSchedulers(false);
	}
}
