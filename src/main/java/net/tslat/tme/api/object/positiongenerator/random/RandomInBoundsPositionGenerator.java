/*
 * Picks a uniformly random point inside a box, drawing each axis independently across its full
 * width. The box comes from two command-given ends, which AABB orders into min and max corners,
 * and is sent whole through the AABB codec; no state is kept between calls.
 */
package net.tslat.tme.api.object.positiongenerator.random;

import net.minecraft.commands.*;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.SegmentArguments;

public record RandomInBoundsPositionGenerator(AABB bounds) implements PositionGenerator<RandomInBoundsPositionGenerator> {
    public static final Type<RandomInBoundsPositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_in_bounds"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> SegmentArguments.ends(argumentPrefix, forward),
            (context, argumentChecker, argumentPrefix) -> create(new AABB(SegmentArguments.getEnd(context, argumentChecker, argumentPrefix + "from"), SegmentArguments.getEnd(context, argumentChecker, argumentPrefix + "to")))), StreamCodec.composite(
            StreamCodecUtil.AABB, RandomInBoundsPositionGenerator::bounds,
            RandomInBoundsPositionGenerator::new));

    public static RandomInBoundsPositionGenerator create(AABB bounds) {
        return new RandomInBoundsPositionGenerator(bounds);
    }

    @Override
    public Type<RandomInBoundsPositionGenerator> type() {
        return TYPE;
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        // Each coordinate is min plus a random fraction of the size: for x from 0 to 10 and a draw
        // of 0.3, x is 3. An axis of zero width always yields its min.
        return new Vec3(
                this.bounds.minX + rand.nextDouble() * this.bounds.getXsize(),
                this.bounds.minY + rand.nextDouble() * this.bounds.getYsize(),
                this.bounds.minZ + rand.nextDouble() * this.bounds.getZsize());
    }
}
