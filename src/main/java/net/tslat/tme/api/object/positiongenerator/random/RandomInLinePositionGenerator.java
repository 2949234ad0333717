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

import org.jetbrains.annotations.NotNull;

/**
 * Picks a random point on the straight line from one end to the other
 */
public record RandomInLinePositionGenerator(Vec3 from, Vec3 to) implements PositionGenerator<RandomInLinePositionGenerator> {
    public static final Type<RandomInLinePositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_in_line"), new CommandSegment(), StreamCodec.composite(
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
    public @NotNull Vec3 supplyPosition(Level level, RandomSource rand) {
        return this.from.lerp(this.to, rand.nextDouble());
    }

    public static class CommandSegment extends SegmentArguments.Handler<RandomInLinePositionGenerator> {
        public CommandSegment() {
            super((forward, argumentPrefix) -> SegmentArguments.ends(argumentPrefix, forward),
                    (context, argumentChecker, argumentPrefix) -> create(SegmentArguments.getEnd(context, argumentChecker, argumentPrefix + "from"), SegmentArguments.getEnd(context, argumentChecker, argumentPrefix + "to")));
        }
    }
}
