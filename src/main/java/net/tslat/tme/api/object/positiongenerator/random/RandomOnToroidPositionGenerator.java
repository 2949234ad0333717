package net.tslat.tme.api.object.positiongenerator.random;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.interfaces.CommandSegmentHandler;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.util.MathUtil;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.SegmentArguments;
import net.tslat.tme.internal.command.argument.EntityAnchorArgument;
import net.tslat.tme.internal.command.argument.ValueRangeArgument;

import org.jetbrains.annotations.NotNull;

/**
 * Picks a random point on the surface of a torus. The tube's centre line is the circle of the
 * given radius around origin, oriented by MathUtil.getPositionOnCircle, and the surface lies
 * tubeRadius from that line.
 */
public record RandomOnToroidPositionGenerator(Vec3 origin, Vec3 angle, double radius, double tubeRadius) implements PositionGenerator<RandomOnToroidPositionGenerator> {
    public static final Type<RandomOnToroidPositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_on_toroid"), new CommandSegment(), StreamCodec.composite(
            StreamCodecUtil.VEC3, RandomOnToroidPositionGenerator::origin,
            StreamCodecUtil.VEC3, RandomOnToroidPositionGenerator::angle,
            ByteBufCodecs.DOUBLE, RandomOnToroidPositionGenerator::radius,
            ByteBufCodecs.DOUBLE, RandomOnToroidPositionGenerator::tubeRadius,
            RandomOnToroidPositionGenerator::new));

    public static RandomOnToroidPositionGenerator create(Vec3 origin, double radius, double tubeRadius) {
        return create(origin, Vec3.ZERO, radius, tubeRadius);
    }

    public static RandomOnToroidPositionGenerator create(Vec3 origin, Vec3 angle, double radius, double tubeRadius) {
        return new RandomOnToroidPositionGenerator(origin, angle.normalize(), radius, tubeRadius);
    }

    @Override
    public Type<RandomOnToroidPositionGenerator> type() {
        return TYPE;
    }

    @Override
    public @NotNull Vec3 supplyPosition(Level level, RandomSource rand) {
        Vec3 axis = this.angle.normalize();

        if (axis.lengthSqr() == 0)
            axis = new Vec3(0, 1, 0);

        // A unit circle round zero gives the outward direction from origin to the tube's centre
        // directly, even for a radius of 0. The tube's cross-section is the circle spanned by
        // that direction and the axis, both unit length and at right angles.
        final Vec3 outward = MathUtil.getPositionOnCircle(Vec3.ZERO, this.angle, 1, rand.nextDouble() * Math.PI * 2);
        final double tubeAngle = rand.nextDouble() * Math.PI * 2;

        return this.origin
                .add(outward.scale(this.radius + Math.cos(tubeAngle) * this.tubeRadius))
                .add(axis.scale(Math.sin(tubeAngle) * this.tubeRadius));
    }

    /**
     * Argument tree: center, or center_entity with an optional anchor, then an optional angle,
     * then radius, then tube_radius, then forward.
     */
    public static class CommandSegment implements CommandSegmentHandler<RandomOnToroidPositionGenerator> {
        @Override
        public List<ArgumentBuilder<CommandSourceStack, ?>> constructArguments(CommandBuildContext context, CommandNode<CommandSourceStack> forward, String argumentPrefix) {
            final CommandNode<CommandSourceStack> tubeRadius = Commands.argument(argumentPrefix + "tube_radius", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE)).then(forward).build();
            final CommandNode<CommandSourceStack> radius = Commands.argument(argumentPrefix + "radius", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE)).then(tubeRadius).build();
            final CommandNode<CommandSourceStack> angle = Commands.argument(argumentPrefix + "angle", Vec3Argument.vec3(false)).then(radius).build();

            return SegmentArguments.positionOrEntity(argumentPrefix + "center", argumentPrefix + "center_entity", argumentPrefix + "anchor", angle, radius);
        }

        @Override
        public RandomOnToroidPositionGenerator createFromArguments(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String argumentPrefix) throws CommandSyntaxException {
            final Vec3 origin = SegmentArguments.getPositionOrEntity(context, argumentChecker, argumentPrefix + "center", argumentPrefix + "center_entity", argumentPrefix + "anchor", EntityAnchorArgument.Anchor.FEET);
            final Vec3 angle = SegmentArguments.getAngle(context, argumentChecker, argumentPrefix + "angle");

            return RandomOnToroidPositionGenerator.create(origin, angle, ValueRangeArgument.Double.getDouble(context, argumentPrefix + "radius"), ValueRangeArgument.Double.getDouble(context, argumentPrefix + "tube_radius"));
        }
    }
}
