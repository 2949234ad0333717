package net.tslat.tme.api.object.positiongenerator.fixed;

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

import org.apache.commons.lang3.mutable.MutableInt;
import org.jetbrains.annotations.NotNull;

/**
 * Hands out points on the side of a cylinder, in turn: layers evenly spaced rings of
 * circlePositions points each, from origin up to height along the cylinder's axis. The axis is
 * up for a zero angle, otherwise along angle.
 */
public record InCylinderPositionGenerator(Vec3 origin, Vec3 angle, double radius, double height, int circlePositions, int layers, MutableInt index) implements PositionGenerator<InCylinderPositionGenerator> {
    /**
     * index is not sent, so a decoded instance starts at the first point.
     */
    public static final Type<InCylinderPositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("in_cylinder"), new CommandSegment(), StreamCodec.composite(
            StreamCodecUtil.VEC3, InCylinderPositionGenerator::origin,
            StreamCodecUtil.VEC3, InCylinderPositionGenerator::angle,
            ByteBufCodecs.DOUBLE, InCylinderPositionGenerator::radius,
            ByteBufCodecs.DOUBLE, InCylinderPositionGenerator::height,
            ByteBufCodecs.VAR_INT, InCylinderPositionGenerator::circlePositions,
            ByteBufCodecs.VAR_INT, InCylinderPositionGenerator::layers,
            (origin, angle, radius, height, circlePositions, layers) -> new InCylinderPositionGenerator(origin, angle, radius, height, circlePositions, layers, new MutableInt())));

    public static InCylinderPositionGenerator create(Vec3 origin, double radius, double height, int circlePositions, int layers) {
        return create(origin, Vec3.ZERO, radius, height, circlePositions, layers);
    }

    public static InCylinderPositionGenerator create(Vec3 origin, Vec3 angle, double radius, double height, int circlePositions, int layers) {
        return new InCylinderPositionGenerator(origin, angle.normalize(), radius, height, circlePositions, layers, new MutableInt());
    }

    @Override
    public Type<InCylinderPositionGenerator> type() {
        return TYPE;
    }

    @Override
    public int getFullCyclePositionCount() {
        return this.circlePositions * this.layers;
    }

    @Override
    public @NotNull Vec3 supplyPosition(Level level, RandomSource rand) {
        final int point = Math.floorMod(this.index.getAndIncrement(), this.circlePositions * this.layers);
        final int layer = point / this.circlePositions;
        // getPositionOnCircle lays a circle flat when angle normalises to zero, so that case uses
        // up as the axis.
        Vec3 axis = this.angle.normalize();

        if (axis.lengthSqr() == 0)
            axis = new Vec3(0, 1, 0);

        final Vec3 ringOrigin = this.layers == 1 ? this.origin : this.origin.add(axis.scale(this.height * layer / (this.layers - 1)));

        return MathUtil.getPositionOnCircle(ringOrigin, this.angle, this.radius, Math.PI * 2 * (point % this.circlePositions) / this.circlePositions);
    }

    /**
     * Argument tree: center, or center_entity with an optional anchor, then an optional angle,
     * then radius, height, circle_positions and layers, then forward.
     */
    public static class CommandSegment implements CommandSegmentHandler<InCylinderPositionGenerator> {
        @Override
        public List<ArgumentBuilder<CommandSourceStack, ?>> constructArguments(CommandBuildContext context, CommandNode<CommandSourceStack> forward, String argumentPrefix) {
            final CommandNode<CommandSourceStack> radiusNode = Commands.argument(argumentPrefix + "radius", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE))
                    .then(Commands.argument(argumentPrefix + "height", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE))
                            .then(Commands.argument(argumentPrefix + "circle_positions", ValueRangeArgument.Int.argument(1))
                                    .then(Commands.argument(argumentPrefix + "layers", ValueRangeArgument.Int.argument(1)).then(forward))))
                    .build();
            final CommandNode<CommandSourceStack> angleNode = Commands.argument(argumentPrefix + "angle", Vec3Argument.vec3(false)).then(radiusNode).build();

            return SegmentArguments.positionOrEntity(argumentPrefix + "center", argumentPrefix + "center_entity", argumentPrefix + "anchor", angleNode, radiusNode);
        }

        @Override
        public InCylinderPositionGenerator createFromArguments(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String argumentPrefix) throws CommandSyntaxException {
            final Vec3 origin = SegmentArguments.getPositionOrEntity(context, argumentChecker, argumentPrefix + "center", argumentPrefix + "center_entity", argumentPrefix + "anchor", EntityAnchorArgument.Anchor.FEET);
            final Vec3 angle = SegmentArguments.getAngle(context, argumentChecker, argumentPrefix + "angle");

            return InCylinderPositionGenerator.create(origin, angle,
                    ValueRangeArgument.Double.getDouble(context, argumentPrefix + "radius"),
                    ValueRangeArgument.Double.getDouble(context, argumentPrefix + "height"),
                    ValueRangeArgument.Int.getInt(context, argumentPrefix + "circle_positions"),
                    ValueRangeArgument.Int.getInt(context, argumentPrefix + "layers"));
        }
    }
}
