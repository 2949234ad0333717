package net.tslat.tme.api.object.positiongenerator.random;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.*;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.codec.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.tslat.tme.api.object.interfaces.CommandSegmentHandler;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;

import org.jetbrains.annotations.NotNull;

/**
 * Picks a random point in the entity's box (or one of its parts'), or in bounds, its box at creation, while it is not
 * in the level
 */
public record RandomInEntityPositionGenerator(int entityId, AABB bounds) implements PositionGenerator<RandomInEntityPositionGenerator> {
    public static final Type<RandomInEntityPositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_in_entity"), new CommandSegment(), StreamCodec.composite(
            ByteBufCodecs.VAR_INT, RandomInEntityPositionGenerator::entityId,
            StreamCodecUtil.AABB, RandomInEntityPositionGenerator::bounds,
            RandomInEntityPositionGenerator::new));

    public static RandomInEntityPositionGenerator create(Entity entity) {
        return new RandomInEntityPositionGenerator(entity.getId(), entity.getBoundingBox());
    }

    @Override
    public Type<RandomInEntityPositionGenerator> type() {
        return TYPE;
    }

    @Override
    public @NotNull Vec3 supplyPosition(Level level, RandomSource rand) {
        final Entity entity = level.getEntity(this.entityId);
        final AABB box = entity != null ? TMEConstants.PLATFORM.getRandomEntityBoundingBox(entity, rand) : this.bounds;

        return new Vec3(
                box.minX + rand.nextDouble() * box.getXsize(),
                box.minY + rand.nextDouble() * box.getYsize(),
                box.minZ + rand.nextDouble() * box.getZsize());
    }

    public static class CommandSegment implements CommandSegmentHandler<RandomInEntityPositionGenerator> {
        @Override
        public List<ArgumentBuilder<CommandSourceStack, ?>> constructArguments(CommandBuildContext context, CommandNode<CommandSourceStack> forward, String argumentPrefix) {
            return List.of(Commands.argument(argumentPrefix + "entity", EntityArgument.entity()).then(forward));
        }

        @Override
        public RandomInEntityPositionGenerator createFromArguments(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String argumentPrefix) throws CommandSyntaxException {
            return create(EntityArgument.getEntity(context, argumentPrefix + "entity"));
        }
    }
}
