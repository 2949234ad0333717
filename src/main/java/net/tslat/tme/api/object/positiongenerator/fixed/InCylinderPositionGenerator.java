/*
 * Walks a fixed grid of ring points. One counter runs through circlePositions × layers slots, and
 * each run of circlePositions consecutive slots forms one ring. Rings are stacked along the axis
 * that MathUtil derives from angle, running from origin to origin plus height. The codec carries
 * every field except the counter, which starts afresh on decode.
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

/**
 * Hands out, in turn, layers evenly spaced rings of circlePositions points each, from origin to height along angle
 */
public record InCylinderPositionGenerator(Vec3 origin, Vec3 angle, double radius, double height, int circlePositions, int layers, MutableInt index) implements PositionGenerator<InCylinderPositionGenerator> {
    /**
     * After the shared centre, angle and radius arguments, the command takes height
     * (non-negative), then circle_positions and layers (each at least 1), in that order.
     */
    public static final Type<InCylinderPositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("in_cylinder"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> SegmentArguments.centreAngleRadius(argumentPrefix, Commands.argument(argumentPrefix + "height", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE))
                    .then(Commands.argument(argumentPrefix + "circle_positions", ValueRangeArgument.Int.argument(1))
                            .then(Commands.argument(argumentPrefix + "layers", ValueRangeArgument.Int.argument(1)).then(forward))).build()),
            (context, argumentChecker, argumentPrefix) -> create(SegmentArguments.getCentre(context, argumentChecker, argumentPrefix, EntityAnchorArgument.Anchor.FEET), SegmentArguments.getAngle(context, argumentChecker, argumentPrefix),
                    ValueRangeArgument.Double.getDouble(context, argumentPrefix + "radius"), ValueRangeArgument.Double.getDouble(context, argumentPrefix + "height"), ValueRangeArgument.Int.getInt(context, argumentPrefix + "circle_positions"), ValueRangeArgument.Int.getInt(context, argumentPrefix + "layers"))), StreamCodec.composite(
            StreamCodecUtil.VEC3, InCylinderPositionGenerator::origin,
            StreamCodecUtil.VEC3, InCylinderPositionGenerator::angle,
            ByteBufCodecs.DOUBLE, InCylinderPositionGenerator::radius,
            ByteBufCodecs.DOUBLE, InCylinderPositionGenerator::height,
            ByteBufCodecs.VAR_INT, InCylinderPositionGenerator::circlePositions,
            ByteBufCodecs.VAR_INT, InCylinderPositionGenerator::layers,
            (origin, angle, radius, height, circlePositions, layers) -> new InCylinderPositionGenerator(origin, angle, radius, height, circlePositions, layers, new MutableInt())));

    public static InCylinderPositionGenerator create(Vec3 origin, Vec3 angle, double radius, double height, int circlePositions, int layers) {
        return new InCylinderPositionGenerator(origin, angle.normalize(), radius, height, circlePositions, layers, new MutableInt());
    }

    @Override
    public Type<InCylinderPositionGenerator> type() {
        return TYPE;
    }

    @Override
    public int getFullCyclePositionCount() {
        // The number of distinct slots: with 8 points per ring and 3 layers, a full cycle is 24.
        return this.circlePositions * this.layers;
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        // The counter wraps by the full slot count, so layer never exceeds layers - 1.
        final int point = Math.floorMod(this.index.getAndIncrement(), this.circlePositions * this.layers);
        // Integer division picks the ring. With 8 points per ring, slot 19 is layer 2.
        final int layer = point / this.circlePositions;
        final Vec3 axis = MathUtil.getCircleAxis(this.angle);

        // A single layer sits at origin, which also avoids dividing by zero. Otherwise layers are
        // spaced height / (layers - 1) apart, so height 4 with 3 layers places them at 0, 2 and 4
        // along the axis.
        final Vec3 ringOrigin = this.layers == 1 ? this.origin : this.origin.add(axis.scale(this.height * layer / (this.layers - 1)));

        // The remainder picks the point within the ring. Slot 19 with 8 per ring gives 19 % 8 = 3,
        // an angle of 2π·3/8 = 3π/4.
        return MathUtil.getPositionOnCircle(ringOrigin, this.angle, this.radius, Math.PI * 2 * (point % this.circlePositions) / this.circlePositions);
    }
}
