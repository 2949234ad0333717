/*
 * Produces random positions inside a sphere by adding a Gaussian offset scaled by the radius to
 * the origin, then pulling points that land outside back in over a bounded number of retries. The
 * record registers under a type id with a stream codec carrying origin and radius. Its command
 * segment reads a centre, given as coordinates or as an entity with an optional anchor, followed
 * by a radius.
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
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.extension.UniformDouble;
import net.tslat.tme.api.object.interfaces.CommandSegmentHandler;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.argument.EntityAnchorArgument;
import net.tslat.tme.internal.command.argument.ValueRangeArgument;

import org.jetbrains.annotations.NotNull;

public record RandomInSpherePositionGenerator(Vec3 origin, double radius) implements PositionGenerator<RandomInSpherePositionGenerator> {
    public static final Type<RandomInSpherePositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_in_sphere"), new CommandSegment(), StreamCodec.composite(
            StreamCodecUtil.VEC3, RandomInSpherePositionGenerator::origin,
            ByteBufCodecs.DOUBLE, RandomInSpherePositionGenerator::radius,
            RandomInSpherePositionGenerator::new));

    public static RandomInSpherePositionGenerator create(Vec3 origin, double radius) {
        return new RandomInSpherePositionGenerator(origin, radius);
    }

    @Override
    public Type<RandomInSpherePositionGenerator> type() {
        return TYPE;
    }

    @Override
    public @NotNull Vec3 supplyPosition(Level level, RandomSource rand) {
        // Each axis gets its own standard Gaussian sample times the radius, so many first draws
        // fall outside the sphere. A radius of 0 gives the origin itself, which passes the
        // distance check below at once.
        Vec3 pos = this.origin.add(rand.nextGaussian() * this.radius, rand.nextGaussian() * this.radius, rand.nextGaussian() * this.radius);
        double x;
        double y;
        double z;

        // Points outside the sphere are flipped through the origin and shrunk, up to 10 times
        for (int tries = 0; tries++ < 10 && !(pos.distanceToSqr(this.origin) <= this.radius * this.radius); pos = this.origin.add(rand.nextDouble() * 0.95f * x, rand.nextDouble() * 0.95f * y, rand.nextDouble() * 0.95f * z)) {
            x = this.origin.x - pos.x;
            y = this.origin.y - pos.y;
            z = this.origin.z - pos.z;
        }

        return pos;
    }

    public static class CommandSegment implements CommandSegmentHandler<RandomInSpherePositionGenerator> {
        @Override
        public List<ArgumentBuilder<CommandSourceStack, ?>> constructArguments(CommandBuildContext context, CommandNode<CommandSourceStack> forward, String argumentPrefix) {
            // Built with forward already attached, since Brigadier's then() builds the child at
            // attach time. The 0 to Double.MAX_VALUE range rejects negative radii.
            RequiredArgumentBuilder<CommandSourceStack, UniformDouble> radiusArgument = Commands.argument(argumentPrefix + "radius", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE)).then(forward);

            return List.of(
                    Commands.argument(argumentPrefix + "center", Vec3Argument.vec3(false)).then(radiusArgument),
                    Commands.argument(argumentPrefix + "center_entity", EntityArgument.entity())
                            .then(radiusArgument)
                            .then(Commands.argument(argumentPrefix + "anchor", EntityAnchorArgument.anchor())
                                    .then(radiusArgument)));
        }

        @Override
        public RandomInSpherePositionGenerator createFromArguments(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String argumentPrefix) throws CommandSyntaxException {
            final Vec3 origin;

            if (argumentChecker.test(argumentPrefix + "center_entity")) {
                // Here an entity centre without an explicit anchor uses the entity's CENTER
                // anchor, not its feet.
                final EntityAnchorArgument.Anchor anchor = argumentChecker.test(argumentPrefix + "anchor") ? EntityAnchorArgument.getAnchor(context, argumentPrefix + "anchor") : EntityAnchorArgument.Anchor.CENTER;

                origin = anchor.apply(EntityArgument.getEntity(context, argumentPrefix + "center_entity"));
            }
            else {
                origin = Vec3Argument.getVec3(context, argumentPrefix + "center");
            }

            // Calls the constructor directly, which does the same as create.
            return new RandomInSpherePositionGenerator(origin, ValueRangeArgument.Double.getDouble(context, argumentPrefix + "radius"));
        }
    }
}
