// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.Shapes;

/**
 * BlockStates here, where Minecraft's Blocks holds Block objects.
 */
public final class Blocks {
	public static final BlockState AIR = new BlockState(Shapes.empty());
	public static final BlockState STONE = new BlockState(Shapes.block());
}
