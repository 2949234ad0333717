/*
 * Spreads count points evenly from one end to the other, both ends included, and hands them out in
 * turn through a mutable counter. Both the command path and the codec end in create, so every
 * instance starts its counter at zero.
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
import net.tslat.tme.internal.command.argument.ValueRangeArgument;

import org.apache.commons.lang3.mutable.MutableInt;

public record InLinePositionGenerator(Vec3 from, Vec3 to, int count, MutableInt index) implements PositionGenerator<InLinePositionGenerator> {
    /**
     * The command reads the two ends through SegmentArguments under prefix + "from" and prefix +
     * "to", then a count of at least 1.
     */
    public static final Type<InLinePositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("in_line"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> SegmentArguments.ends(argumentPrefix, Commands.argument(argumentPrefix + "count", ValueRangeArgument.Int.argument(1)).then(forward).build()),
            (context, argumentChecker, argumentPrefix) -> create(SegmentArguments.getEnd(context, argumentChecker, argumentPrefix + "from"), SegmentArguments.getEnd(context, argumentChecker, argumentPrefix + "to"), ValueRangeArgument.Int.getInt(context, argumentPrefix + "count"))), StreamCodec.composite(
            StreamCodecUtil.VEC3, InLinePositionGenerator::from,
            StreamCodecUtil.VEC3, InLinePositionGenerator::to,
            ByteBufCodecs.VAR_INT, InLinePositionGenerator::count,
            InLinePositionGenerator::create));

    public static InLinePositionGenerator create(Vec3 from, Vec3 to, int count) {
        return new InLinePositionGenerator(from, to, count, new MutableInt());
    }

    @Override
    public Type<InLinePositionGenerator> type() {
        return TYPE;
    }

    @Override
    public int getFullCyclePositionCount() {
        return this.count;
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        // floorMod keeps point within 0 to count - 1, even once the counter overflows.
        final int point = Math.floorMod(this.index.getAndIncrement(), this.count);

        // A count of 1 returns from, which also keeps the divisor non-zero. Otherwise the fraction
        // steps by 1 / (count - 1), so count 5 gives 0, 0.25, 0.5, 0.75 and 1, and the last point
        // lands exactly on to.
        return this.count == 1 ? this.from : this.from.lerp(this.to, point / (double)(this.count - 1));
    }
}
