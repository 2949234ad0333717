// Stand-in for Minecraft.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

/**
 * Lacks Minecraft's getRotation and relative-axis checks.
 */
public interface Coordinates {
	Vec3 getPosition(CommandSourceStack source);

	default BlockPos getBlockPos(CommandSourceStack source) {
		Vec3 position = getPosition(source);

		return BlockPos.containing(position.x, position.y, position.z);
	}
}
