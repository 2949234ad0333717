/*
 * Picks a random point on a circle's rim by passing a uniform angle in [0, 2π), together with the
 * stored origin, direction and radius, to MathUtil.getPositionOnCircle. No state is kept between
 * calls. create normalises the direction, but the codec path calls the constructor directly, so a
 * decoded direction is stored as sent.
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

public record RandomAtCircleEdgePositionGenerator(Vec3 origin, Vec3 angle, double radius) implements PositionGenerator<RandomAtCircleEdgePositionGenerator> {
    /**
     * The command uses only the shared centreAngleRadius builder, with the centre read under the
     * FEET anchor, and nothing else before forward.
     */
    public static final Type<RandomAtCircleEdgePositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_at_circle_edge"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> SegmentArguments.centreAngleRadius(argumentPrefix, forward),
            (context, argumentChecker, argumentPrefix) -> create(SegmentArguments.getCentre(context, argumentChecker, argumentPrefix, EntityAnchorArgument.Anchor.FEET), SegmentArguments.getAngle(context, argumentChecker, argumentPrefix), ValueRangeArgument.Double.getDouble(context, argumentPrefix + "radius"))), StreamCodec.composite(
            StreamCodecUtil.VEC3, RandomAtCircleEdgePositionGenerator::origin,
            StreamCodecUtil.VEC3, RandomAtCircleEdgePositionGenerator::angle,
            ByteBufCodecs.DOUBLE, RandomAtCircleEdgePositionGenerator::radius,
            RandomAtCircleEdgePositionGenerator::new));

    public static RandomAtCircleEdgePositionGenerator create(Vec3 origin, Vec3 angle, double radius) {
        return new RandomAtCircleEdgePositionGenerator(origin, angle.normalize(), radius);
    }

    @Override
    public Type<RandomAtCircleEdgePositionGenerator> type() {
        return TYPE;
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        return MathUtil.getPositionOnCircle(this.origin, this.angle, this.radius, rand.nextDouble() * Math.PI * 2);
    }
}
