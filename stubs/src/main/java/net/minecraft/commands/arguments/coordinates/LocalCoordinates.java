// Stand-in for Minecraft.
package net.minecraft.commands.arguments.coordinates;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

// Offsets to the left, up and forwards, as the source faces.
public record LocalCoordinates(double left, double up, double forwards) implements Coordinates {
	@Override
	public Vec3 getPosition(CommandSourceStack source) {
		Vec2 rotation = source.getRotation();
		Vec3 forwardsDir = direction(rotation.x, rotation.y);
		Vec3 upDir = direction(rotation.x - 90, rotation.y);
		Vec3 leftDir = upDir.cross(forwardsDir);

		return source.getAnchor().apply(source).add(leftDir.scale(this.left)).add(upDir.scale(this.up)).add(forwardsDir.scale(this.forwards));
	}

	private static Vec3 direction(float pitch, float yaw) {
		double pitchRad = Math.toRadians(pitch);
		double yawRad = Math.toRadians(yaw);

		return new Vec3(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
	}
}
