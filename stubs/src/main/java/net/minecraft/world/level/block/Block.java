// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
	private final VoxelShape shape;
	private final BlockState defaultState = new BlockState(this);

	public Block(VoxelShape shape) {
		this.shape = shape;
	}

	public VoxelShape shape() {
		return this.shape;
	}

	public BlockState defaultBlockState() {
		return this.defaultState;
	}
}
