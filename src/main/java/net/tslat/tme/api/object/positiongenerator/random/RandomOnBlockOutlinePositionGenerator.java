/*
 * Produces random positions on the edges of the shape returned by BlockState.getShape for the
 * block at a fixed position. It picks an edge at random and a random point along it, then shifts
 * the point from block-local to world coordinates. The edge list is cached in mutable holders kept
 * with the position, checked at most once per game tick and rebuilt only when the block state
 * changes, so supplyPosition needs the level on every call. Only the block position travels over
 * the network, and the command segment reads it from a single block_pos argument.
 */
package net.tslat.tme.api.object.positiongenerator.random;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;
import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.BlockPosArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.tslat.tme.api.object.interfaces.CommandSegmentHandler;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.internal.TMEConstants;

import org.apache.commons.lang3.mutable.MutableLong;
import org.apache.commons.lang3.mutable.MutableObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * lastTickCheck and shapeCache are mutable holders shared by every call on this instance; the
 * codec does not carry them.
 */
public record RandomOnBlockOutlinePositionGenerator(BlockPos blockPos, MutableLong lastTickCheck, MutableObject<ShapeCache> shapeCache) implements PositionGenerator<RandomOnBlockOutlinePositionGenerator> {
    public static final Type<RandomOnBlockOutlinePositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_on_block_outline"), new CommandSegment(), StreamCodec.composite(
            BlockPos.STREAM_CODEC, RandomOnBlockOutlinePositionGenerator::blockPos,
            RandomOnBlockOutlinePositionGenerator::new));

    /**
     * Starts with tick -1 and a cache holding a null state and no edges. The null state never
     * matches a real state, so once the tick check passes the edges are built. The codec decodes
     * through this constructor, so received instances start the same way.
     */
    public RandomOnBlockOutlinePositionGenerator(BlockPos blockPos) {
        this(blockPos, new MutableLong(-1), new MutableObject<>(new ShapeCache(null, List.of())));
    }

    public static RandomOnBlockOutlinePositionGenerator create(BlockPos blockPos) {
        return new RandomOnBlockOutlinePositionGenerator(blockPos);
    }

    @Override
    public Type<RandomOnBlockOutlinePositionGenerator> type() {
        return TYPE;
    }

    @Override
    public @NotNull Vec3 supplyPosition(Level level, RandomSource rand) {
        checkCache(level);

        Pair<Vec3, Vec3> line = this.shapeCache.getValue().getRandomEdge(rand);

        // Shape edges are relative to the block's corner, so the block position is added after
        // interpolating between the edge's two endpoints.
        return line.getFirst().lerp(line.getSecond(), rand.nextDouble()).add(this.blockPos.getX(), this.blockPos.getY(), this.blockPos.getZ());
    }

    private void checkCache(Level level) {
        if (this.lastTickCheck.longValue() != level.getGameTime()) {
            this.lastTickCheck.setValue(level.getGameTime());

            BlockState state = level.getBlockState(this.blockPos);

            // States are compared by reference, and an unchanged state keeps the cached edges.
            if (state != this.shapeCache.getValue().blockState) {
                List<Pair<Vec3, Vec3>> edges = new ObjectArrayList<>();
                VoxelShape blockShape = state.getShape(level, this.blockPos);

                // An empty shape falls back to a full cube, so getRandomEdge always has edges to
                // choose from.
                if (blockShape.isEmpty())
                    blockShape = Shapes.block();

                blockShape.forAllEdges((x1, y1, z1, x2, y2, z2) -> edges.add(Pair.of(new Vec3(x1, y1, z1), new Vec3(x2, y2, z2))));

                this.shapeCache.setValue(new ShapeCache(state, edges));
            }
        }
    }

    public static class CommandSegment implements CommandSegmentHandler<RandomOnBlockOutlinePositionGenerator> {
        @Override
        public List<ArgumentBuilder<CommandSourceStack, ?>> constructArguments(CommandBuildContext context, CommandNode<CommandSourceStack> forward, String argumentPrefix) {
            return List.of(Commands.argument(argumentPrefix + "block_pos", BlockPosArgument.blockPos()).then(forward));
        }

        @Override
        public RandomOnBlockOutlinePositionGenerator createFromArguments(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String argumentPrefix) throws CommandSyntaxException {
            return new RandomOnBlockOutlinePositionGenerator(BlockPosArgument.getBlockPos(context, argumentPrefix + "block_pos"));
        }
    }

    private record ShapeCache(@Nullable BlockState blockState, List<Pair<Vec3, Vec3>> edges) {
        /**
         * Every edge has the same chance regardless of its length, so a short edge receives as
         * many points as a long one.
         */
        Pair<Vec3, Vec3> getRandomEdge(RandomSource rand) {
            return this.edges.get(rand.nextInt(this.edges.size()));
        }
    }
}
