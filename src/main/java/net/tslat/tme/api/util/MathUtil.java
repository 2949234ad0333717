package net.tslat.tme.api.util;

import net.minecraft.world.phys.Vec3;

public final class MathUtil {
	// A zero angle lays the circle flat on x/z, from +x towards +z; any other angle turns its axis to that angle
	public static Vec3 getPositionOnCircle(Vec3 origin, Vec3 angle, double radius, double radians) {
		final Vec3 point = new Vec3(Math.cos(radians) * radius, 0, Math.sin(radians) * radius);
		final Vec3 axis = getCircleAxis(angle);
		// Rotates the flat circle about up × axis, by the angle between up and axis
		final Vec3 rotationAxis = new Vec3(axis.z, 0, -axis.x);
		final double sin = rotationAxis.length();
		final double cos = axis.y;

		if (sin < 1.0E-6)
			return origin.add(point);

		final Vec3 unitAxis = rotationAxis.scale(1 / sin);

		return origin.add(point.scale(cos)).add(unitAxis.cross(point).scale(sin)).add(unitAxis.scale(unitAxis.dot(point) * (1 - cos)));
	}

	// The axis that getPositionOnCircle turns a circle to: up for a zero angle
	public static Vec3 getCircleAxis(Vec3 angle) {
		final Vec3 axis = angle.normalize();

		return axis.lengthSqr() == 0 ? new Vec3(0, 1, 0) : axis;
	}
}
