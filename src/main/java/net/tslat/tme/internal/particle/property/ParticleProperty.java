/*
 * Holds the shared registry of property types and the single codec that sends any property. Each
 * property class registers its Type with an id and a codec. The codec writes the id, then the
 * property through that type's codec. On reading, it looks the id up in TYPES to choose the codec.
 */
package net.tslat.tme.internal.particle.property;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.tslat.tme.internal.client.particle.ParticlePropertyApplicator;

/**
 * A property applied to each particle of a batch as it spawns
 */
public interface ParticleProperty<T extends ParticleProperty<T>> {
	Map<ResourceLocation, Type<?>> TYPES = new Object2ObjectOpenHashMap<>();
	StreamCodec<RegistryFriendlyByteBuf, ParticleProperty<?>> STREAM_CODEC = ResourceLocation.STREAM_CODEC.<RegistryFriendlyByteBuf>cast()
			.<Type<?>>map(TYPES::get, Type::id)
			.dispatch(ParticleProperty::type, Type::codec);

	Type<T> type();

	ParticlePropertyApplicator<T> applicator();

	static <T extends ParticleProperty<T>> Type<T> register(ResourceLocation id, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
		final Type<T> type = new Type<>(id, codec);

		// A second registration with the same id replaces the first in TYPES.
		TYPES.put(id, type);

		return type;
	}

	record Type<T extends ParticleProperty<T>>(ResourceLocation id, StreamCodec<RegistryFriendlyByteBuf, T> codec) {}
}
