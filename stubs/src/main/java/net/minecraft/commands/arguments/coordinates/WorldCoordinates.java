// Stand-in for Minecraft.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec3;

public record WorldCoordinates(Vec3 values, boolean relativeX, boolean relativeY, boolean relativeZ) implements Coordinates {
	@Override
	public Vec3 getPosition(CommandSourceStack source) {
		Vec3 origin = source.getPosition();

		return new Vec3(this.relativeX ? origin.x + this.values.x : this.values.x, this.relativeY ? origin.y + this.values.y : this.values.y, this.relativeZ ? origin.z + this.values.z : this.values.z);
	}
}
