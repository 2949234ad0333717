/*
 * Builds each point in two steps: a random point within the base disc, then a random lift along
 * the cylinder's axis of up to height. The base comes from MathUtil.getPositionOnCircle given a
 * random distance and angle, and the axis from MathUtil.getCircleAxis of angle. No state is kept
 * between calls, and the codec sends all four fields.
 */
package net.tslat.tme.api.object.positiongenerator.random;

import net.minecraft.commands.*;
import net.minecraft.network.codec.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.util.*;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.SegmentArguments;
import net.tslat.tme.internal.command.argument.*;

/**
 * Picks a random point inside a cylinder: its base the disc of radius round origin, its axis along angle
 */
public record RandomInCylinderPositionGenerator(Vec3 origin, Vec3 angle, double radius, double height) implements PositionGenerator<RandomInCylinderPositionGenerator> {
    /**
     * After the shared centre, angle and radius arguments, the command takes a non-negative
     * height. The centre is read with the FEET anchor.
     */
    public static final Type<RandomInCylinderPositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_in_cylinder"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> SegmentArguments.centreAngleRadius(argumentPrefix, Commands.argument(argumentPrefix + "height", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE)).then(forward).build()),
            (context, argumentChecker, argumentPrefix) -> create(SegmentArguments.getCentre(context, argumentChecker, argumentPrefix, EntityAnchorArgument.Anchor.FEET), SegmentArguments.getAngle(context, argumentChecker, argumentPrefix), ValueRangeArgument.Double.getDouble(context, argumentPrefix + "radius"), ValueRangeArgument.Double.getDouble(context, argumentPrefix + "height"))), StreamCodec.composite(
            StreamCodecUtil.VEC3, RandomInCylinderPositionGenerator::origin,
            StreamCodecUtil.VEC3, RandomInCylinderPositionGenerator::angle,
            ByteBufCodecs.DOUBLE, RandomInCylinderPositionGenerator::radius,
            ByteBufCodecs.DOUBLE, RandomInCylinderPositionGenerator::height,
            RandomInCylinderPositionGenerator::new));

    /**
     * Only this path normalises angle; the codec calls the constructor directly.
     */
    public static RandomInCylinderPositionGenerator create(Vec3 origin, Vec3 angle, double radius, double height) {
        return new RandomInCylinderPositionGenerator(origin, angle.normalize(), radius, height);
    }

    @Override
    public Type<RandomInCylinderPositionGenerator> type() {
        return TYPE;
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        // The axis is recomputed on every call from angle, and it is the direction the height
        // offset is added along.
        final Vec3 axis = MathUtil.getCircleAxis(this.angle);

        // The distance from origin is drawn linearly from 0 to radius. With radius 4, half the
        // points fall within 2 of the axis, an area a quarter of the disc, so points are denser
        // near the centre.
        final Vec3 basePos = MathUtil.getPositionOnCircle(this.origin, this.angle, rand.nextDouble() * this.radius, rand.nextDouble() * Math.PI * 2);

        // The lift is uniform in [0, height) and is added along the axis.
        return basePos.add(axis.scale(rand.nextDouble() * this.height));
    }
}
