package net.tslat.tme.api.object.positiongenerator.random;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.*;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.interfaces.CommandSegmentHandler;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.internal.TMEConstants;

import org.jetbrains.annotations.NotNull;

/**
 * Picks a random point inside the full cube of the block position, whatever block is there
 */
public record RandomInBlockPositionGenerator(BlockPos blockPos) implements PositionGenerator<RandomInBlockPositionGenerator> {
    public static final Type<RandomInBlockPositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_in_block"), new CommandSegment(), StreamCodec.composite(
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
    public @NotNull Vec3 supplyPosition(Level level, RandomSource rand) {
        return new Vec3(this.blockPos.getX() + rand.nextDouble(), this.blockPos.getY() + rand.nextDouble(), this.blockPos.getZ() + rand.nextDouble());
    }

    public static class CommandSegment implements CommandSegmentHandler<RandomInBlockPositionGenerator> {
        @Override
        public List<ArgumentBuilder<CommandSourceStack, ?>> constructArguments(CommandBuildContext context, CommandNode<CommandSourceStack> forward, String argumentPrefix) {
            return List.of(Commands.argument(argumentPrefix + "block_pos", BlockPosArgument.blockPos()).then(forward));
        }

        @Override
        public RandomInBlockPositionGenerator createFromArguments(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String argumentPrefix) throws CommandSyntaxException {
            return create(BlockPosArgument.getBlockPos(context, argumentPrefix + "block_pos"));
        }
    }
}
