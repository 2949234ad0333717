/*
 * Holds the mod's shared singletons, built once when the class first loads: the logger, the
 * platform helper and registration services found through ServiceLoader, the network handler and
 * the server tick scheduler. It also has a helper that makes resource ids in the mod namespace.
 */
package net.tslat.tme.internal;

import java.util.ServiceLoader;

import net.minecraft.resources.ResourceLocation;
import net.tslat.tme.api.scheduling.TickScheduler;
import net.tslat.tme.internal.networking.TMENetworkHandler;
import net.tslat.tme.internal.platform.PlatformHelper;
import net.tslat.tme.internal.platform.PlatformRegistration;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public final class TMEConstants {
	public static final String MOD_ID = "tslatmoddingextensions";

	private static final ResourceLocation BASE_ID = ResourceLocation.fromNamespaceAndPath(MOD_ID, "");

	public static final Logger LOGGER = LogManager.getLogger(MOD_ID);
	/**
	 * findFirst().get() throws NoSuchElementException when no implementation is registered as a
	 * service, and that makes class initialisation fail.
	 */
	public static final PlatformHelper PLATFORM = ServiceLoader.load(PlatformHelper.class).findFirst().get();
	public static final PlatformRegistration REGISTRATION = ServiceLoader.load(PlatformRegistration.class).findFirst().get();
	public static final TMENetworkHandler NETWORK = TMENetworkHandler.registerNetworkingHandler(MOD_ID, new TMENetworkHandler());
	public static final TickScheduler SERVER_SCHEDULER = TickScheduler.createForServer();

	/**
	 * Has no body; calling it only forces the static fields above to initialise.
	 */
	public static void init() {}

	public static ResourceLocation id(String path) {
		// Keeps the mod namespace and swaps in the given path.
		return BASE_ID.withPath(path);
	}
}
