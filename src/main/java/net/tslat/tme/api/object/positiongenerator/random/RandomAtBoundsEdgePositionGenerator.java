/*
 * Picks a random point on the surface of a box. It draws a uniform point inside the box, then
 * chooses one of the three axes at random and pins that coordinate to the box's min or max,
 * leaving the other two as drawn. The box is built from two command-given ends and sent whole
 * through the AABB codec; no state is kept between calls.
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

public record RandomAtBoundsEdgePositionGenerator(AABB bounds) implements PositionGenerator<RandomAtBoundsEdgePositionGenerator> {
    public static final Type<RandomAtBoundsEdgePositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_at_bounds_edge"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> SegmentArguments.ends(argumentPrefix, forward),
            (context, argumentChecker, argumentPrefix) -> create(new AABB(SegmentArguments.getEnd(context, argumentChecker, argumentPrefix + "from"), SegmentArguments.getEnd(context, argumentChecker, argumentPrefix + "to")))), StreamCodec.composite(
            StreamCodecUtil.AABB, RandomAtBoundsEdgePositionGenerator::bounds,
            RandomAtBoundsEdgePositionGenerator::new));

    public static RandomAtBoundsEdgePositionGenerator create(AABB bounds) {
        return new RandomAtBoundsEdgePositionGenerator(bounds);
    }

    @Override
    public Type<RandomAtBoundsEdgePositionGenerator> type() {
        return TYPE;
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        // All three coordinates are drawn up front, and the switch then replaces one of them.
        final double x = this.bounds.minX + rand.nextDouble() * this.bounds.getXsize();
        final double y = this.bounds.minY + rand.nextDouble() * this.bounds.getYsize();
        final double z = this.bounds.minZ + rand.nextDouble() * this.bounds.getZsize();

        // nextInt(3) returns 0, 1 or 2, and 0 falls to the default branch, which pins X. Each
        // opposite pair of faces gets a third of the points whatever its area, so points lie
        // denser on smaller faces.
        return switch (rand.nextInt(3)) {
            default -> new Vec3(rand.nextBoolean() ? this.bounds.minX : this.bounds.maxX, y, z);
            case 1 -> new Vec3(x, rand.nextBoolean() ? this.bounds.minY : this.bounds.maxY, z);
            case 2 -> new Vec3(x, y, rand.nextBoolean() ? this.bounds.minZ : this.bounds.maxZ);
        };
    }
}
