/*
 * Produces random positions around an origin by drawing a random angle and a random distance up to
 * a radius, then passing both with an orientation vector to MathUtil.getPositionOnCircle. The
 * record registers once under a type id, together with a stream codec for network transfer and a
 * command segment that builds it from command arguments. The command segment reads an optional
 * orientation, a centre given as coordinates or as an entity with an optional anchor, and a
 * radius. It then goes through create, so the orientation is normalized.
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
import net.minecraft.commands.arguments.coordinates.LocalCoordinates;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.extension.UniformDouble;
import net.tslat.tme.api.object.interfaces.CommandSegmentHandler;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.util.MathUtil;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.argument.EntityAnchorArgument;
import net.tslat.tme.internal.command.argument.ValueRangeArgument;

import org.jetbrains.annotations.NotNull;

public record RandomInRadiusPositionGenerator(Vec3 origin, Vec3 angle, double radius) implements PositionGenerator<RandomInRadiusPositionGenerator> {
    /**
     * The registration ties the id to both the command segment and a codec that writes origin,
     * angle and radius in that order. Decoding uses the canonical constructor, so a received angle
     * is kept exactly as sent and is not normalized again.
     */
    public static final Type<RandomInRadiusPositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_in_radius"), new CommandSegment(), StreamCodec.composite(
            StreamCodecUtil.VEC3, RandomInRadiusPositionGenerator::origin,
            StreamCodecUtil.VEC3, RandomInRadiusPositionGenerator::angle,
            ByteBufCodecs.DOUBLE, RandomInRadiusPositionGenerator::radius,
            RandomInRadiusPositionGenerator::new));

    /**
     * Uses Vec3.ZERO as the orientation, the same value the command path uses when no angle
     * argument is given.
     */
    public static RandomInRadiusPositionGenerator create(Vec3 origin, double radius) {
        return create(origin, Vec3.ZERO, radius);
    }

    public static RandomInRadiusPositionGenerator create(Vec3 origin, Vec3 angle, double radius) {
        // Only this factory normalizes the angle to unit length; the canonical constructor and the
        // codec keep it as passed.
        return new RandomInRadiusPositionGenerator(origin, angle.normalize(), radius);
    }

    @Override
    public Type<RandomInRadiusPositionGenerator> type() {
        return TYPE;
    }

    @Override
    public @NotNull Vec3 supplyPosition(Level level, RandomSource rand) {
        // The angle runs from 0 up to 2π as narrowed to float. The distance runs from 0 up to, but
        // not including, the radius, so a radius of 0 always yields a distance of 0.
        double randAngle = rand.nextDouble() * (float)(Math.PI * 2);
        double randRadius = rand.nextDouble() * this.radius;

        return MathUtil.getPositionOnCircle(this.origin, this.angle, randRadius, randAngle);
    }

    public static class CommandSegment implements CommandSegmentHandler<RandomInRadiusPositionGenerator> {
        @Override
        public List<ArgumentBuilder<CommandSourceStack, ?>> constructArguments(CommandBuildContext context, CommandNode<CommandSourceStack> forward, String argumentPrefix) {
            // This node must already lead to forward before it is attached, because Brigadier's
            // then() builds the child node at that moment. The same builder goes under several
            // parents, which lets a command skip the angle. Its range of 0 to Double.MAX_VALUE
            // rejects negative radii.
            RequiredArgumentBuilder<CommandSourceStack, UniformDouble> radiusArgument = Commands.argument(argumentPrefix + "radius", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE)).then(forward);
            final RequiredArgumentBuilder<CommandSourceStack, Coordinates> angleArgument = Commands.argument(argumentPrefix + "angle", Vec3Argument.vec3(false)).then(radiusArgument);

            return List.of(
                    Commands.argument(argumentPrefix + "center", Vec3Argument.vec3(false)).then(angleArgument).then(radiusArgument),
                    Commands.argument(argumentPrefix + "center_entity", EntityArgument.entity())
                            .then(angleArgument)
                            .then(radiusArgument)
                            .then(Commands.argument(argumentPrefix + "anchor", EntityAnchorArgument.anchor())
                                    .then(angleArgument)
                                    .then(radiusArgument)));
        }

        @Override
        public RandomInRadiusPositionGenerator createFromArguments(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String argumentPrefix) throws CommandSyntaxException {
            Vec3 angle = Vec3.ZERO;

            // The angle is resolved like a position. For local (caret) coordinates the source's
            // anchor position is subtracted so only the offset remains. For example, a source at
            // (10, 65, 10) facing north with ^ ^ ^1 resolves to (10, 65, 9), which becomes (0, 0,
            // -1). Other coordinate kinds are used as resolved.
            if (argumentChecker.test(argumentPrefix + "angle")) {
                final Coordinates posArg = Vec3Argument.getCoordinates(context, argumentPrefix + "angle");

                angle = posArg.getPosition(context.getSource());

                if (posArg instanceof LocalCoordinates) {
                    angle = angle.subtract(context.getSource().getAnchor().apply(context.getSource()));
                }
            }

            final Vec3 origin;

            if (argumentChecker.test(argumentPrefix + "center_entity")) {
                // Without an explicit anchor, the entity's feet position becomes the centre.
                final EntityAnchorArgument.Anchor anchor = argumentChecker.test(argumentPrefix + "anchor") ? EntityAnchorArgument.getAnchor(context, argumentPrefix + "anchor") : EntityAnchorArgument.Anchor.FEET;

                origin = anchor.apply(EntityArgument.getEntity(context, argumentPrefix + "center_entity"));
            }
            else {
                origin = Vec3Argument.getVec3(context, argumentPrefix + "center");
            }

            return RandomInRadiusPositionGenerator.create(origin, angle, ValueRangeArgument.Double.getDouble(context, argumentPrefix + "radius"));
        }
    }
}
