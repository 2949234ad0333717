/*
 * Produces points at random on the straight segment between two fixed ends. The command form reads
 * a from end and a to end, each given as coordinates or as an entity with an optional anchor. The
 * codec sends both ends as vectors.
 */
package net.tslat.tme.api.object.positiongenerator.random;

import net.minecraft.commands.*;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.SegmentArguments;

public record RandomInLinePositionGenerator(Vec3 from, Vec3 to) implements PositionGenerator<RandomInLinePositionGenerator> {
    /**
     * The reader passes the prefix plus "from" or "to" to getEnd, which adds "_pos", "_entity" and
     * "_anchor", the names that ends builds. An entity end becomes a fixed point when the command
     * runs and does not follow the entity afterwards.
     */
    public static final Type<RandomInLinePositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_in_line"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> SegmentArguments.ends(argumentPrefix, forward),
            (context, argumentChecker, argumentPrefix) -> create(SegmentArguments.getEnd(context, argumentChecker, argumentPrefix + "from"), SegmentArguments.getEnd(context, argumentChecker, argumentPrefix + "to"))), StreamCodec.composite(
            StreamCodecUtil.VEC3, RandomInLinePositionGenerator::from,
            StreamCodecUtil.VEC3, RandomInLinePositionGenerator::to,
            RandomInLinePositionGenerator::new));

    public static RandomInLinePositionGenerator create(Vec3 from, Vec3 to) {
        return new RandomInLinePositionGenerator(from, to);
    }

    @Override
    public Type<RandomInLinePositionGenerator> type() {
        return TYPE;
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        // The result is from + (to - from) * t with t in [0, 1). Example: from (0,0,0) and to
        // (10,0,0) with t 0.3 gives (3,0,0). The to end itself is never returned exactly, and
        // equal ends always give that same point.
        return this.from.lerp(this.to, rand.nextDouble());
    }
}
