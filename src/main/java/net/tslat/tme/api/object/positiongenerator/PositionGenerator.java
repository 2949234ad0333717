/*
 * Common interface for position sources, plus a registry from id to Type that drives network
 * encoding. Each implementation registers its Type in a static field. STREAM_CODEC writes the
 * type's id and then the generator through that type's codec; reading looks the id up in TYPES to
 * choose the codec.
 */
package net.tslat.tme.api.object.positiongenerator;

import it.unimi.dsi.fastutil.objects.Object2ObjectLinkedOpenHashMap;

import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.interfaces.CommandSegmentHandler;

import org.jetbrains.annotations.NotNull;

/**
 * A source of positions, such as for particles
 */
public interface PositionGenerator<T extends PositionGenerator<T>> {
	/**
	 * A linked map, so registration order is kept. A type can only be decoded once its class has
	 * run register.
	 */
	Map<ResourceLocation, Type<?>> TYPES = new Object2ObjectLinkedOpenHashMap<>();
	StreamCodec<RegistryFriendlyByteBuf, PositionGenerator<?>> STREAM_CODEC = ResourceLocation.STREAM_CODEC.<RegistryFriendlyByteBuf>cast()
			.<Type<?>>map(TYPES::get, Type::id)
			.dispatch(PositionGenerator::type, Type::codec);

	Type<T> type();

	@NotNull
	Vec3 supplyPosition(Level level, RandomSource rand);

	// How many positions it hands out before repeating: 1 for random generators
	default int getFullCyclePositionCount() {
		return 1;
	}

	/**
	 * Registering the same id a second time replaces the earlier Type in the map.
	 */
	static <T extends PositionGenerator<T>> Type<T> register(ResourceLocation id, CommandSegmentHandler<T> commandSegment, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
		final Type<T> type = new Type<>(id, commandSegment, codec);

		TYPES.put(id, type);

		return type;
	}

	record Type<T extends PositionGenerator<T>>(ResourceLocation id, CommandSegmentHandler<T> commandSegment, StreamCodec<RegistryFriendlyByteBuf, T> codec) {}
}
