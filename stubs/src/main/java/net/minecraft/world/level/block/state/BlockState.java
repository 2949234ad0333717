// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
	private final VoxelShape shape;

	public BlockState(VoxelShape shape) {
		this.shape = shape;
	}

	/**
	 * The shape is fixed: level and pos are ignored, unlike in Minecraft.
	 */
	public VoxelShape getShape(BlockGetter level, BlockPos pos) {
		return this.shape;
	}

	public void onBlockExploded(Level level, BlockPos pos, Explosion explosion) {
		level.setBlock(pos, Blocks.AIR, 3);
	}

	public boolean canDropFromExplosion(BlockGetter level, BlockPos pos, Explosion explosion) {
		return this != Blocks.AIR;
	}
}
