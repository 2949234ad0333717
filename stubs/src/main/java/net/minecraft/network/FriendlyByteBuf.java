// Stand-in for Minecraft.
package net.minecraft.network;

import io.netty.buffer.*;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

/**
 * This stub is itself an empty heap buffer made with no arguments, while Minecraft's class wraps a
 * buffer passed to it.
 */
public class FriendlyByteBuf extends UnpooledHeapByteBuf {
	public FriendlyByteBuf() {
		super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
	}

	public Vec3 readVec3() {
		return new Vec3(readDouble(), readDouble(), readDouble());
	}

	public void writeVec3(Vec3 vec) {
		writeDouble(vec.x);
		writeDouble(vec.y);
		writeDouble(vec.z);
	}

	public <T extends Enum<T>> T readEnum(Class<T> enumClass) {
		return enumClass.getEnumConstants()[readVarInt()];
	}

	public FriendlyByteBuf writeEnum(Enum<?> value) {
		return writeVarInt(value.ordinal());
	}

	public int readVarInt() {
		return ByteBufCodecs.VAR_INT.decode(this);
	}

	public FriendlyByteBuf writeVarInt(int value) {
		ByteBufCodecs.VAR_INT.encode(this, value);

		return this;
	}

	public ResourceLocation readResourceLocation() {
		return ResourceLocation.STREAM_CODEC.decode(this);
	}

	public FriendlyByteBuf writeResourceLocation(ResourceLocation location) {
		ResourceLocation.STREAM_CODEC.encode(this, location);

		return this;
	}
}
