// Stand-in for Minecraft. The stand-in Vec3Argument reads world coordinates only, so it never makes these.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public record LocalCoordinates(double left, double up, double forwards) implements Coordinates {
	@Override
	public Vec3 getPosition(CommandSourceStack source) {
		throw new UnsupportedOperationException("Local coordinates are not read by the stand-in");
	}
}
