/*
 * Picks a random point inside the one-block cube whose minimum corner is blockPos, offsetting each
 * axis independently by a value in [0, 1). The command takes a block position and the codec sends
 * it with BlockPos.STREAM_CODEC; no state is kept between calls.
 */
package net.tslat.tme.api.object.positiongenerator.random;

import java.util.List;

import net.minecraft.commands.*;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.SegmentArguments;

public record RandomInBlockPositionGenerator(BlockPos blockPos) implements PositionGenerator<RandomInBlockPositionGenerator> {
    /**
     * The argument is named prefix + "block_pos", and this shape needs no SegmentArguments
     * builder.
     */
    public static final Type<RandomInBlockPositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_in_block"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> List.of(Commands.argument(argumentPrefix + "block_pos", BlockPosArgument.blockPos()).then(forward)),
            (context, argumentChecker, argumentPrefix) -> create(BlockPosArgument.getBlockPos(context, argumentPrefix + "block_pos"))), StreamCodec.composite(
            BlockPos.STREAM_CODEC, RandomInBlockPositionGenerator::blockPos,
            RandomInBlockPositionGenerator::new));

    public static RandomInBlockPositionGenerator create(BlockPos blockPos) {
        return new RandomInBlockPositionGenerator(blockPos);
    }

    @Override
    public Type<RandomInBlockPositionGenerator> type() {
        return TYPE;
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        // For block (2, 64, -3), the result lies in x [2, 3), y [64, 65) and z [-3, -2).
        return new Vec3(this.blockPos.getX() + rand.nextDouble(), this.blockPos.getY() + rand.nextDouble(), this.blockPos.getZ() + rand.nextDouble());
    }
}
