// Stand-in for Minecraft.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.*;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
	private final Block block;

	public BlockState(Block block) {
		this.block = block;
	}

	public VoxelShape getShape(BlockGetter level, BlockPos pos) {
		return this.block.shape();
	}

	public void onBlockExploded(Level level, BlockPos pos, Explosion explosion) {
		level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
	}

	public boolean canDropFromExplosion(BlockGetter level, BlockPos pos, Explosion explosion) {
		return this.block != Blocks.AIR;
	}
}
