package net.tslat.tme.internal.particle.transition;

import it.unimi.dsi.fastutil.objects.Object2ObjectOpenHashMap;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.tslat.tme.internal.client.particle.ParticleTransitionApplicator;

/**
 * A change worked on each particle of a batch over the ticks that follow its spawn, over transitionTime ticks or, for
 * -1, the particle's lifespan. Its per-particle state is made fresh by create and is not sent.
 */
public interface ParticleTransitionWorker<T extends ParticleTransitionWorker<T>> {
	Map<ResourceLocation, Type<?>> TYPES = new Object2ObjectOpenHashMap<>();
	StreamCodec<RegistryFriendlyByteBuf, ParticleTransitionWorker<?>> STREAM_CODEC = ResourceLocation.STREAM_CODEC.<RegistryFriendlyByteBuf>cast()
			.<Type<?>>map(TYPES::get, Type::id)
			.dispatch(ParticleTransitionWorker::type, Type::codec);

	Type<T> type();

	ParticleTransitionApplicator<T> applicator();

	static <T extends ParticleTransitionWorker<T>> Type<T> register(ResourceLocation id, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
		final Type<T> type = new Type<>(id, codec);

		TYPES.put(id, type);

		return type;
	}

	record Type<T extends ParticleTransitionWorker<T>>(ResourceLocation id, StreamCodec<RegistryFriendlyByteBuf, T> codec) {}
}
