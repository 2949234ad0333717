/*
 * Places count points over a sphere's surface along a fixed spiral and hands them out in turn.
 * Heights fall evenly from near the top to near the bottom of the sphere. The command path and the
 * codec both end in create, so each instance gets a fresh counter. The spiral's axis is world Y,
 * and the result is scaled by radius and shifted to origin.
 */
package net.tslat.tme.api.object.positiongenerator.fixed;

import net.minecraft.commands.*;
import net.minecraft.network.codec.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.SegmentArguments;
import net.tslat.tme.internal.command.argument.*;

import org.apache.commons.lang3.mutable.MutableInt;

public record InSpherePositionGenerator(Vec3 origin, double radius, int count, MutableInt index) implements PositionGenerator<InSpherePositionGenerator> {
    /**
     * π(3 − √5) radians, about 2.4, the turn between successive spiral points.
     */
    private static final double GOLDEN_ANGLE = Math.PI * (3 - Math.sqrt(5));

    /**
     * Unlike the flat shapes, which use FEET, the centre is read with the CENTER anchor. The
     * radius is non-negative and the count at least 1.
     */
    public static final Type<InSpherePositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("in_sphere"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> SegmentArguments.centre(argumentPrefix, Commands.argument(argumentPrefix + "radius", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE))
                    .then(Commands.argument(argumentPrefix + "count", ValueRangeArgument.Int.argument(1)).then(forward)).build()),
            (context, argumentChecker, argumentPrefix) -> create(SegmentArguments.getCentre(context, argumentChecker, argumentPrefix, EntityAnchorArgument.Anchor.CENTER), ValueRangeArgument.Double.getDouble(context, argumentPrefix + "radius"), ValueRangeArgument.Int.getInt(context, argumentPrefix + "count"))), StreamCodec.composite(
            StreamCodecUtil.VEC3, InSpherePositionGenerator::origin,
            ByteBufCodecs.DOUBLE, InSpherePositionGenerator::radius,
            ByteBufCodecs.VAR_INT, InSpherePositionGenerator::count,
            InSpherePositionGenerator::create));

    public static InSpherePositionGenerator create(Vec3 origin, double radius, int count) {
        return new InSpherePositionGenerator(origin, radius, count, new MutableInt());
    }

    @Override
    public Type<InSpherePositionGenerator> type() {
        return TYPE;
    }

    @Override
    public int getFullCyclePositionCount() {
        return this.count;
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        final int point = Math.floorMod(this.index.getAndIncrement(), this.count);
        // Fibonacci spiral: even height steps (equal heights cut equal areas off a sphere), each a golden angle further round
        final double y = 1 - 2 * (point + 0.5) / this.count;
        // This is the radius of the horizontal ring at height y on a unit sphere: for y = 0.5 it
        // is √0.75, about 0.866.
        final double ringRadius = Math.sqrt(1 - y * y);
        final double turn = GOLDEN_ANGLE * point;

        // The unit-sphere point is scaled by radius and then moved to origin.
        return this.origin.add(new Vec3(Math.cos(turn) * ringRadius, y, Math.sin(turn) * ringRadius).scale(this.radius));
    }
}
