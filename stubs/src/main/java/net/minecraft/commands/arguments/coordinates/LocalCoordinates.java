// Stand-in for Minecraft. The stand-in Vec3Argument reads world coordinates only, so it never makes these.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public class LocalCoordinates implements Coordinates {
	public Vec3 getPosition(CommandSourceStack source) {
		throw new UnsupportedOperationException();
	}
}
