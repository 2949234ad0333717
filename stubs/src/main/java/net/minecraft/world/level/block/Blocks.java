// Stand-in for Minecraft.
package net.minecraft.world.level.block;

import net.minecraft.world.phys.shapes.Shapes;

public final class Blocks {
	public static final Block AIR = new Block(Shapes.empty());
	public static final Block STONE = new Block(Shapes.block());
}
