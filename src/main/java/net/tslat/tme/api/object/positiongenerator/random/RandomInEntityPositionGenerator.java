/*
 * Produces points at random inside an entity's bounding box. It stores the entity's id and the box
 * it had when created. On each call it looks the id up in the level it is given. A live entity
 * gets its box from the platform, and the stored box is used only when the lookup finds nothing.
 * The command segment takes a single entity argument, and the codec sends the id as a var-int,
 * then the box.
 */
package net.tslat.tme.api.object.positiongenerator.random;

import java.util.List;

import net.minecraft.commands.*;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.codec.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.SegmentArguments;

/**
 * Picks a random point in the entity's box, or in bounds while the entity is not in the level
 */
public record RandomInEntityPositionGenerator(int entityId, AABB bounds) implements PositionGenerator<RandomInEntityPositionGenerator> {
    /**
     * The command reader captures the chosen entity through create, so its id and its box at that
     * moment are what get stored. The codec writes entityId before bounds, the same order the
     * canonical constructor takes them in.
     */
    public static final Type<RandomInEntityPositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("random_in_entity"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> List.of(Commands.argument(argumentPrefix + "entity", EntityArgument.entity()).then(forward)),
            (context, argumentChecker, argumentPrefix) -> create(EntityArgument.getEntity(context, argumentPrefix + "entity"))), StreamCodec.composite(
            ByteBufCodecs.VAR_INT, RandomInEntityPositionGenerator::entityId,
            StreamCodecUtil.AABB, RandomInEntityPositionGenerator::bounds,
            RandomInEntityPositionGenerator::new));

    public static RandomInEntityPositionGenerator create(Entity entity) {
        // This box is only a fallback: it is used just when the level no longer returns an entity
        // for the id.
        return new RandomInEntityPositionGenerator(entity.getId(), entity.getBoundingBox());
    }

    @Override
    public Type<RandomInEntityPositionGenerator> type() {
        return TYPE;
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        // The entity is looked up again on each call, so a moving entity's current box is used
        // rather than the one captured in create.
        final Entity entity = level.getEntity(this.entityId);
        final AABB box = entity != null ? TMEConstants.PLATFORM.getRandomEntityBoundingBox(entity, rand) : this.bounds;

        // Each axis is drawn on its own as min plus a draw in [0, 1) times that axis's size, so
        // the max faces are never reached. Example: minY 64 with a Y size of 1.8 and a draw of 0.5
        // gives Y 64.9.
        return new Vec3(
                box.minX + rand.nextDouble() * box.getXsize(),
                box.minY + rand.nextDouble() * box.getYsize(),
                box.minZ + rand.nextDouble() * box.getZsize());
    }
}
