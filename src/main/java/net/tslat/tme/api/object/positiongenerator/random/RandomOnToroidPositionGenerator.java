/*
 * Produces points at random on the surface of a torus centred on origin. The angle sets the plane
 * of the ring through MathUtil's circle axis, and a zero angle lays the ring flat on x/z. Each
 * call draws two angles: one picks the direction out from the centre within the ring's plane, the
 * other picks the point around the tube. In the command form the centre defaults to the feet
 * anchor for an entity, the angle is optional, and radius and tube_radius are both at least 0.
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
 * Picks a random point on a torus: tubeRadius from the circle of the given radius around origin
 */
public record RandomOnToroidPositionGenerator(Vec3 origin, Vec3 angle, double radius, double tubeRadius) implements PositionGenerator<RandomOnToroidPositionGenerator> {
    /**
     * tube_radius is passed to centreAngleRadius as the node after radius, and forward is chained
     * after tube_radius. A full command is therefore the centre, an optional angle, then radius,
     * then tube_radius.
     */
    public static final Type<RandomOnToroidPositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_on_toroid"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> SegmentArguments.centreAngleRadius(argumentPrefix, Commands.argument(argumentPrefix + "tube_radius", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE)).then(forward).build()),
            (context, argumentChecker, argumentPrefix) -> create(SegmentArguments.getCentre(context, argumentChecker, argumentPrefix, EntityAnchorArgument.Anchor.FEET), SegmentArguments.getAngle(context, argumentChecker, argumentPrefix), ValueRangeArgument.Double.getDouble(context, argumentPrefix + "radius"), ValueRangeArgument.Double.getDouble(context, argumentPrefix + "tube_radius"))), StreamCodec.composite(
            StreamCodecUtil.VEC3, RandomOnToroidPositionGenerator::origin,
            StreamCodecUtil.VEC3, RandomOnToroidPositionGenerator::angle,
            ByteBufCodecs.DOUBLE, RandomOnToroidPositionGenerator::radius,
            ByteBufCodecs.DOUBLE, RandomOnToroidPositionGenerator::tubeRadius,
            RandomOnToroidPositionGenerator::new));

    public static RandomOnToroidPositionGenerator create(Vec3 origin, Vec3 angle, double radius, double tubeRadius) {
        // Only the direction of the angle matters to the ring's plane, so the factory normalizes
        // it. The codec then carries that unit vector.
        return new RandomOnToroidPositionGenerator(origin, angle.normalize(), radius, tubeRadius);
    }

    @Override
    public Type<RandomOnToroidPositionGenerator> type() {
        return TYPE;
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        // The axis is the unit normal of the ring's plane, and it is the up direction when the
        // angle is zero.
        final Vec3 axis = MathUtil.getCircleAxis(this.angle);

        // The tube's cross-section is spanned by axis and the unit outward direction (from a unit circle, so radius 0 works)
        final Vec3 outward = MathUtil.getPositionOnCircle(Vec3.ZERO, this.angle, 1, rand.nextDouble() * Math.PI * 2);
        // tubeAngle picks the point around the circular cross-section of the tube.
        final double tubeAngle = rand.nextDouble() * Math.PI * 2;

        // The point is origin + outward * (radius + cos(t) * tubeRadius) + axis * (sin(t) *
        // tubeRadius). Example: radius 2 and tubeRadius 0.5 with t = 0 give a point 2.5 out from
        // origin within the plane. With t = π/2 the point is 2 out and 0.5 along the axis.
        return this.origin
                .add(outward.scale(this.radius + Math.cos(tubeAngle) * this.tubeRadius))
                .add(axis.scale(Math.sin(tubeAngle) * this.tubeRadius));
    }
}
