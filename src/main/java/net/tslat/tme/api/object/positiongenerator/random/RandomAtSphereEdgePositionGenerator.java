/*
 * Picks a uniformly random point on the surface of a sphere around origin, with no state between
 * calls. Each call draws a fresh direction, rescales it to exactly radius long and offsets it from
 * origin.
 */
package net.tslat.tme.api.object.positiongenerator.random;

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

public record RandomAtSphereEdgePositionGenerator(Vec3 origin, double radius) implements PositionGenerator<RandomAtSphereEdgePositionGenerator> {
    /**
     * The command takes a centre, read with the CENTER anchor, followed by a non-negative radius.
     */
    public static final Type<RandomAtSphereEdgePositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_at_sphere_edge"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> SegmentArguments.centre(argumentPrefix, Commands.argument(argumentPrefix + "radius", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE)).then(forward).build()),
            (context, argumentChecker, argumentPrefix) -> create(SegmentArguments.getCentre(context, argumentChecker, argumentPrefix, EntityAnchorArgument.Anchor.CENTER), ValueRangeArgument.Double.getDouble(context, argumentPrefix + "radius"))), StreamCodec.composite(
            StreamCodecUtil.VEC3, RandomAtSphereEdgePositionGenerator::origin,
            ByteBufCodecs.DOUBLE, RandomAtSphereEdgePositionGenerator::radius,
            RandomAtSphereEdgePositionGenerator::new));

    public static RandomAtSphereEdgePositionGenerator create(Vec3 origin, double radius) {
        return new RandomAtSphereEdgePositionGenerator(origin, radius);
    }

    @Override
    public Type<RandomAtSphereEdgePositionGenerator> type() {
        return TYPE;
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        Vec3 direction;

        // Three Gaussians point in a uniformly random direction; one too short to normalise is redrawn
        do {
            direction = new Vec3(rand.nextGaussian(), rand.nextGaussian(), rand.nextGaussian());
        } while (direction.lengthSqr() < 1.0E-6);

        // Dividing radius by the length makes the offset exactly radius long. For example,
        // direction (3, 0, 4) has length 5, so radius 2 scales it by 0.4 to (1.2, 0, 1.6).
        return this.origin.add(direction.scale(this.radius / direction.length()));
    }
}
