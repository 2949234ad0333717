// Stand-in for Minecraft.
package net.minecraft.core.particles;

import java.util.*;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public class ParticleTypes {
	public static final Map<ResourceLocation, SimpleParticleType> REGISTRY = new LinkedHashMap<>();
	public static final SimpleParticleType FLAME = register("flame");
	public static final SimpleParticleType SMOKE = register("smoke");
	/**
	 * This stub writes the type's name as a string, while Minecraft writes a numeric registry id.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, ParticleOptions> STREAM_CODEC = ResourceLocation.STREAM_CODEC.<RegistryFriendlyByteBuf>cast().map(REGISTRY::get, options -> REGISTRY.entrySet().stream().filter(entry -> entry.getValue() == options).findFirst().orElseThrow().getKey());

	private static SimpleParticleType register(String name) {
		SimpleParticleType type = new SimpleParticleType();

		REGISTRY.put(ResourceLocation.parse(name), type);

		return type;
	}
}
