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
 * Picks a random point on the rim of a circle of the given radius around origin. How angle
 * orients that circle is decided by MathUtil.getPositionOnCircle.
 */
public record RandomAtCircleEdgePositionGenerator(Vec3 origin, Vec3 angle, double radius) implements PositionGenerator<RandomAtCircleEdgePositionGenerator> {
    public static final Type<RandomAtCircleEdgePositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_at_circle_edge"), new CommandSegment(), StreamCodec.composite(
            StreamCodecUtil.VEC3, RandomAtCircleEdgePositionGenerator::origin,
            StreamCodecUtil.VEC3, RandomAtCircleEdgePositionGenerator::angle,
            ByteBufCodecs.DOUBLE, RandomAtCircleEdgePositionGenerator::radius,
            RandomAtCircleEdgePositionGenerator::new));

    public static RandomAtCircleEdgePositionGenerator create(Vec3 origin, double radius) {
        return create(origin, Vec3.ZERO, radius);
    }

    public static RandomAtCircleEdgePositionGenerator create(Vec3 origin, Vec3 angle, double radius) {
        return new RandomAtCircleEdgePositionGenerator(origin, angle.normalize(), radius);
    }

    @Override
    public Type<RandomAtCircleEdgePositionGenerator> type() {
        return TYPE;
    }

    @Override
    public @NotNull Vec3 supplyPosition(Level level, RandomSource rand) {
        return MathUtil.getPositionOnCircle(this.origin, this.angle, this.radius, rand.nextDouble() * Math.PI * 2);
    }

    /**
     * Argument tree: center, or center_entity with an optional anchor, then an optional angle,
     * then radius, then forward.
     */
    public static class CommandSegment implements CommandSegmentHandler<RandomAtCircleEdgePositionGenerator> {
        @Override
        public List<ArgumentBuilder<CommandSourceStack, ?>> constructArguments(CommandBuildContext context, CommandNode<CommandSourceStack> forward, String argumentPrefix) {
            final CommandNode<CommandSourceStack> radius = Commands.argument(argumentPrefix + "radius", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE)).then(forward).build();
            final CommandNode<CommandSourceStack> angle = Commands.argument(argumentPrefix + "angle", Vec3Argument.vec3(false)).then(radius).build();

            return SegmentArguments.positionOrEntity(argumentPrefix + "center", argumentPrefix + "center_entity", argumentPrefix + "anchor", angle, radius);
        }

        @Override
        public RandomAtCircleEdgePositionGenerator createFromArguments(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String argumentPrefix) throws CommandSyntaxException {
            final Vec3 origin = SegmentArguments.getPositionOrEntity(context, argumentChecker, argumentPrefix + "center", argumentPrefix + "center_entity", argumentPrefix + "anchor", EntityAnchorArgument.Anchor.FEET);
            final Vec3 angle = SegmentArguments.getAngle(context, argumentChecker, argumentPrefix + "angle");

            return RandomAtCircleEdgePositionGenerator.create(origin, angle, ValueRangeArgument.Double.getDouble(context, argumentPrefix + "radius"));
        }
    }
}
