// Stand-in for Minecraft.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;

public record BlockPos(int getX, int getY, int getZ) {
	/**
	 * This stub writes three separate ints, while Minecraft packs the position into one long.
	 */
	public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = StreamCodec.of((buffer, pos) -> {
		buffer.writeInt(pos.getX);
		buffer.writeInt(pos.getY);
		buffer.writeInt(pos.getZ);
	}, buffer -> new BlockPos(buffer.readInt(), buffer.readInt(), buffer.readInt()));

	public static BlockPos containing(double x, double y, double z) {
		return new BlockPos((int)Math.floor(x), (int)Math.floor(y), (int)Math.floor(z));
	}
}
