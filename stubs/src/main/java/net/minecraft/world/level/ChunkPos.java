// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;

public record ChunkPos(int x, int z) {
	public ChunkPos(BlockPos pos) {
		this(pos.getX() >> 4, pos.getZ() >> 4);
	}

	public int getChessboardDistance(ChunkPos other) {
		return Math.max(Math.abs(this.x - other.x), Math.abs(this.z - other.z));
	}
}
