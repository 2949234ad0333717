/*
 * Registers kinds of custom client sound instance by id in TYPES, each with its own codec.
 * STREAM_CODEC writes an instance as its type's id followed by that type's encoding. When reading,
 * it looks the id up in TYPES to find the codec for the rest. Each instance also supplies a
 * factory that builds the actual client sound from it.
 */
package net.tslat.tme.api.sound;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.tslat.tme.api.sound.client.SoundInstanceFactory;

/**
 * A custom client sound instance that a SoundBuilder carries to the client
 */
public interface BuildableSoundInstance<T extends BuildableSoundInstance<T>> {
	/**
	 * This registry is shared and mutable. A type must be registered on the reading side before
	 * any instance of it is decoded, or its id maps to no type.
	 */
	Map<ResourceLocation, Type<?>> TYPES = new Object2ObjectOpenHashMap<>();
	StreamCodec<RegistryFriendlyByteBuf, BuildableSoundInstance<?>> STREAM_CODEC = ResourceLocation.STREAM_CODEC.<RegistryFriendlyByteBuf>cast()
			.<Type<?>>map(TYPES::get, Type::id)
			.dispatch(BuildableSoundInstance::type, Type::codec);

	Type<T> type();

	SoundInstanceFactory<T> factory();

	/**
	 * Registering an id a second time replaces the earlier type in TYPES, and the new type is
	 * returned.
	 */
	static <T extends BuildableSoundInstance<T>> Type<T> register(ResourceLocation id, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
		final Type<T> type = new Type<>(id, codec);

		TYPES.put(id, type);

		return type;
	}

	record Type<T extends BuildableSoundInstance<T>>(ResourceLocation id, StreamCodec<RegistryFriendlyByteBuf, T> codec) {}
}
