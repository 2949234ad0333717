// Stand-in for NeoForge.
package net.neoforged.neoforge.network.event;

import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class RegisterPayloadHandlersEvent extends Event {
	private final Map<ResourceLocation, PayloadRegistrar.Registration<?>> registry;

	public RegisterPayloadHandlersEvent(Map<ResourceLocation, PayloadRegistrar.Registration<?>> registry) {
		this.registry = registry;
	}

	/**
	 * Ignores the version; NeoForge checks it against the other side's.
	 */
	public PayloadRegistrar registrar(String version) {
		return new PayloadRegistrar(this.registry);
	}
}
