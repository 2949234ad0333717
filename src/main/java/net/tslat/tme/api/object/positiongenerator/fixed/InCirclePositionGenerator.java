/*
 * Hands out count evenly spaced points around a circle, one per call, starting again after the
 * last. The circle is centred on origin, in the plane set by angle. create normalises angle, but
 * the codec path builds the record directly and stores the decoded angle as sent. A mutable
 * counter held by the record picks the next point, and decoding always starts a new counter.
 */
package net.tslat.tme.api.object.positiongenerator.fixed;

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

import org.apache.commons.lang3.mutable.MutableInt;

public record InCirclePositionGenerator(Vec3 origin, Vec3 angle, double radius, int count, MutableInt index) implements PositionGenerator<InCirclePositionGenerator> {
    /**
     * The command reads centre, angle and radius through SegmentArguments.centreAngleRadius, then
     * a count of at least 1. The centre is read with the FEET anchor.
     */
    public static final Type<InCirclePositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("in_circle"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> SegmentArguments.centreAngleRadius(argumentPrefix, Commands.argument(argumentPrefix + "count", ValueRangeArgument.Int.argument(1)).then(forward).build()),
            (context, argumentChecker, argumentPrefix) -> create(SegmentArguments.getCentre(context, argumentChecker, argumentPrefix, EntityAnchorArgument.Anchor.FEET), SegmentArguments.getAngle(context, argumentChecker, argumentPrefix), ValueRangeArgument.Double.getDouble(context, argumentPrefix + "radius"), ValueRangeArgument.Int.getInt(context, argumentPrefix + "count"))), StreamCodec.composite(
            StreamCodecUtil.VEC3, InCirclePositionGenerator::origin,
            StreamCodecUtil.VEC3, InCirclePositionGenerator::angle,
            ByteBufCodecs.DOUBLE, InCirclePositionGenerator::radius,
            ByteBufCodecs.VAR_INT, InCirclePositionGenerator::count,
            (origin, angle, radius, count) -> new InCirclePositionGenerator(origin, angle, radius, count, new MutableInt())));

    /**
     * Normalising here means MathUtil receives a unit direction whenever the generator comes from
     * create.
     */
    public static InCirclePositionGenerator create(Vec3 origin, Vec3 angle, double radius, int count) {
        return new InCirclePositionGenerator(origin, angle.normalize(), radius, count, new MutableInt());
    }

    @Override
    public Type<InCirclePositionGenerator> type() {
        return TYPE;
    }

    @Override
    public int getFullCyclePositionCount() {
        return this.count;
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        // With count 4, successive calls give point 0 to 3, at angles 0, π/2, π and 3π/2 radians,
        // then repeat. floorMod keeps point non-negative after the counter overflows.
        final int point = Math.floorMod(this.index.getAndIncrement(), this.count);

        return MathUtil.getPositionOnCircle(this.origin, this.angle, this.radius, Math.PI * 2 * point / this.count);
    }
}
