/*
 * Produces random positions on the twelve edges of an axis-aligned box. supplyPosition picks the
 * axis the point moves along and places the point uniformly along it. It then snaps each of the
 * other two coordinates to the box's minimum or maximum. The record registers under a type id with
 * a stream codec carrying only the box. Its command segment builds the box from two corners, each
 * given as coordinates or as an entity with an optional anchor.
 */
package net.tslat.tme.api.object.positiongenerator.random;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Coordinates;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.interfaces.CommandSegmentHandler;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.argument.EntityAnchorArgument;

import org.jetbrains.annotations.NotNull;

public record RandomOnBoundsOutlinePositionGenerator(AABB bounds) implements PositionGenerator<RandomOnBoundsOutlinePositionGenerator> {
    public static final Type<RandomOnBoundsOutlinePositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_on_bounds_outline"), new CommandSegment(), StreamCodec.composite(
            StreamCodecUtil.AABB, RandomOnBoundsOutlinePositionGenerator::bounds,
            RandomOnBoundsOutlinePositionGenerator::new));

    public static RandomOnBoundsOutlinePositionGenerator create(AABB bounds) {
        return new RandomOnBoundsOutlinePositionGenerator(bounds);
    }

    @Override
    public Type<RandomOnBoundsOutlinePositionGenerator> type() {
        return TYPE;
    }

    @Override
    public @NotNull Vec3 supplyPosition(Level level, RandomSource rand) {
        // nextInt(3) yields 0, 1 or 2, so the default branch handles 0, which gives points along
        // X; the switch needs a default to cover every int. Each axis has four edges, so every
        // edge has a 1/12 chance whatever its length. For bounds from (0, 0, 0) to (4, 2, 2), case
        // 1 gives x of 0 or 4, y in [0, 2), and z of 0 or 2.
        return switch (rand.nextInt(3)) {
            default -> new Vec3(
                    this.bounds.minX + rand.nextDouble() * this.bounds.getXsize(),
                    rand.nextBoolean() ? this.bounds.minY : this.bounds.maxY,
                    rand.nextBoolean() ? this.bounds.minZ : this.bounds.maxZ);
            case 1 -> new Vec3(
                    rand.nextBoolean() ? this.bounds.minX : this.bounds.maxX,
                    this.bounds.minY + rand.nextDouble() * this.bounds.getYsize(),
                    rand.nextBoolean() ? this.bounds.minZ : this.bounds.maxZ);
            case 2 -> new Vec3(
                    rand.nextBoolean() ? this.bounds.minX : this.bounds.maxX,
                    rand.nextBoolean() ? this.bounds.minY : this.bounds.maxY,
                    this.bounds.minZ + rand.nextDouble() * this.bounds.getZsize());
        };
    }

    public static class CommandSegment implements CommandSegmentHandler<RandomOnBoundsOutlinePositionGenerator> {
        @Override
        public List<ArgumentBuilder<CommandSourceStack, ?>> constructArguments(CommandBuildContext context, CommandNode<CommandSourceStack> forward, String argumentPrefix) {
            // Both second-corner nodes already end in forward before they are attached, because
            // Brigadier's then() builds the child node at that moment. to_entity reaches forward
            // either directly or through an optional to_anchor.
            RequiredArgumentBuilder<CommandSourceStack, Coordinates> toPosNode = Commands.argument(argumentPrefix + "to_pos", Vec3Argument.vec3(false)).then(forward);
            RequiredArgumentBuilder<CommandSourceStack, EntitySelector> toEntityNode = Commands.argument(argumentPrefix + "to_entity", EntityArgument.entity()).then(forward)
                    .then(Commands.argument(argumentPrefix + "to_anchor", EntityAnchorArgument.anchor()).then(forward));

            // Either kind of first corner, from_entity (optionally followed by from_anchor) or
            // from_pos, can be followed by either kind of second corner.
            return List.of(
                    Commands.argument(argumentPrefix + "from_entity", EntityArgument.entity())
                            .then(toPosNode)
                            .then(toEntityNode)
                            .then(Commands.argument(argumentPrefix + "from_anchor", EntityAnchorArgument.anchor())
                                    .then(toPosNode)
                                    .then(toEntityNode)),
                    Commands.argument(argumentPrefix + "from_pos", Vec3Argument.vec3(false))
                            .then(toPosNode)
                            .then(toEntityNode)
            );
        }

        @Override
        public RandomOnBoundsOutlinePositionGenerator createFromArguments(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String argumentPrefix) throws CommandSyntaxException {
            final Vec3 fromPos;

            if (argumentChecker.test(argumentPrefix + "from_entity")) {
                // An entity corner without an explicit anchor uses the entity's feet position.
                final EntityAnchorArgument.Anchor anchor = argumentChecker.test(argumentPrefix + "from_anchor") ? EntityAnchorArgument.getAnchor(context, argumentPrefix + "from_anchor") : EntityAnchorArgument.Anchor.FEET;

                fromPos = anchor.apply(EntityArgument.getEntity(context, argumentPrefix + "from_entity"));
            }
            else {
                fromPos = Vec3Argument.getVec3(context, argumentPrefix + "from_pos");
            }

            final Vec3 toPos;

            if (argumentChecker.test(argumentPrefix + "to_entity")) {
                // The second corner resolves the same way and also defaults to FEET.
                final EntityAnchorArgument.Anchor anchor = argumentChecker.test(argumentPrefix + "to_anchor") ? EntityAnchorArgument.getAnchor(context, argumentPrefix + "to_anchor") : EntityAnchorArgument.Anchor.FEET;

                toPos = anchor.apply(EntityArgument.getEntity(context, argumentPrefix + "to_entity"));
            }
            else {
                toPos = Vec3Argument.getVec3(context, argumentPrefix + "to_pos");
            }

            // AABB takes the per-axis minimum and maximum of the two corners, so they may come in
            // any order. For example, (5, 0, 5) and (1, 3, 2) give bounds from (1, 0, 2) to (5, 3,
            // 5).
            return new RandomOnBoundsOutlinePositionGenerator(new AABB(fromPos, toPos));
        }
    }
}
