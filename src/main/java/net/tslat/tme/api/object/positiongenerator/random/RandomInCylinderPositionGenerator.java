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
 * Picks a random point inside a cylinder. Its base is the disc of the given radius around origin,
 * oriented by MathUtil.getPositionOnCircle, and it reaches height along that disc's axis: up for
 * a zero angle, angle otherwise.
 */
public record RandomInCylinderPositionGenerator(Vec3 origin, Vec3 angle, double radius, double height) implements PositionGenerator<RandomInCylinderPositionGenerator> {
    public static final Type<RandomInCylinderPositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_in_cylinder"), new CommandSegment(), StreamCodec.composite(
            StreamCodecUtil.VEC3, RandomInCylinderPositionGenerator::origin,
            StreamCodecUtil.VEC3, RandomInCylinderPositionGenerator::angle,
            ByteBufCodecs.DOUBLE, RandomInCylinderPositionGenerator::radius,
            ByteBufCodecs.DOUBLE, RandomInCylinderPositionGenerator::height,
            RandomInCylinderPositionGenerator::new));

    public static RandomInCylinderPositionGenerator create(Vec3 origin, double radius, double height) {
        return create(origin, Vec3.ZERO, radius, height);
    }

    public static RandomInCylinderPositionGenerator create(Vec3 origin, Vec3 angle, double radius, double height) {
        return new RandomInCylinderPositionGenerator(origin, angle.normalize(), radius, height);
    }

    @Override
    public Type<RandomInCylinderPositionGenerator> type() {
        return TYPE;
    }

    @Override
    public @NotNull Vec3 supplyPosition(Level level, RandomSource rand) {
        Vec3 axis = this.angle.normalize();

        if (axis.lengthSqr() == 0)
            axis = new Vec3(0, 1, 0);

        // As in RandomInRadius, the distance from the axis is linear in nextDouble, so points
        // are denser near the axis than at the rim.
        final Vec3 basePos = MathUtil.getPositionOnCircle(this.origin, this.angle, rand.nextDouble() * this.radius, rand.nextDouble() * Math.PI * 2);

        return basePos.add(axis.scale(rand.nextDouble() * this.height));
    }

    /**
     * Argument tree: center, or center_entity with an optional anchor, then an optional angle,
     * then radius, then height, then forward.
     */
    public static class CommandSegment implements CommandSegmentHandler<RandomInCylinderPositionGenerator> {
        @Override
        public List<ArgumentBuilder<CommandSourceStack, ?>> constructArguments(CommandBuildContext context, CommandNode<CommandSourceStack> forward, String argumentPrefix) {
            final CommandNode<CommandSourceStack> height = Commands.argument(argumentPrefix + "height", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE)).then(forward).build();
            final CommandNode<CommandSourceStack> radius = Commands.argument(argumentPrefix + "radius", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE)).then(height).build();
            final CommandNode<CommandSourceStack> angle = Commands.argument(argumentPrefix + "angle", Vec3Argument.vec3(false)).then(radius).build();

            return SegmentArguments.positionOrEntity(argumentPrefix + "center", argumentPrefix + "center_entity", argumentPrefix + "anchor", angle, radius);
        }

        @Override
        public RandomInCylinderPositionGenerator createFromArguments(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String argumentPrefix) throws CommandSyntaxException {
            final Vec3 origin = SegmentArguments.getPositionOrEntity(context, argumentChecker, argumentPrefix + "center", argumentPrefix + "center_entity", argumentPrefix + "anchor", EntityAnchorArgument.Anchor.FEET);
            final Vec3 angle = SegmentArguments.getAngle(context, argumentChecker, argumentPrefix + "angle");

            return RandomInCylinderPositionGenerator.create(origin, angle, ValueRangeArgument.Double.getDouble(context, argumentPrefix + "radius"), ValueRangeArgument.Double.getDouble(context, argumentPrefix + "height"));
        }
    }
}
