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
 * A source of positions, such as for particles. Each call to supplyPosition hands out the next position.
 */
public interface PositionGenerator<T extends PositionGenerator<T>> {
	/**
	 * Every registered type by its id, in registration order.
	 */
	Map<ResourceLocation, Type<?>> TYPES = new Object2ObjectLinkedOpenHashMap<>();
	/**
	 * Writes the type's id, then the generator through that type's own codec.
	 */
	StreamCodec<RegistryFriendlyByteBuf, PositionGenerator<?>> STREAM_CODEC = ResourceLocation.STREAM_CODEC.<RegistryFriendlyByteBuf>cast()
			.<Type<?>>map(TYPES::get, Type::id)
			.dispatch(PositionGenerator::type, Type::codec);

	Type<T> type();

	@NotNull
	Vec3 supplyPosition(Level level, RandomSource rand);

	/**
	 * How many positions this generator hands out before it repeats. Random generators give 1.
	 */
	default int getFullCyclePositionCount() {
		return 1;
	}

	static <T extends PositionGenerator<T>> Type<T> register(ResourceLocation id, CommandSegmentHandler<T> commandSegment, StreamCodec<RegistryFriendlyByteBuf, T> codec) {
		final Type<T> type = new Type<>(id, commandSegment, codec);

		TYPES.put(id, type);

		return type;
	}

	record Type<T extends PositionGenerator<T>>(ResourceLocation id, CommandSegmentHandler<T> commandSegment, StreamCodec<RegistryFriendlyByteBuf, T> codec) {}
}
