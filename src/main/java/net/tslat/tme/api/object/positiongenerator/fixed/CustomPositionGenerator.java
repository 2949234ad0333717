/*
 * Cycles through a fixed list of positions, and a mutable counter held by the record is its only
 * state. Built from a command, it holds exactly one position. The network codec carries only the
 * list and starts a fresh counter, so a decoded copy begins at the first position.
 */
package net.tslat.tme.api.object.positiongenerator.fixed;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

import net.minecraft.commands.*;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.network.codec.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.SegmentArguments;

import org.apache.commons.lang3.mutable.MutableInt;

/**
 * Hands out the given positions in order, then starts again
 */
public record CustomPositionGenerator(List<Vec3> positions, MutableInt index) implements PositionGenerator<CustomPositionGenerator> {
    /**
     * The command form reads a single vec3 argument named prefix + "position". Longer lists come
     * only from create or the codec.
     */
    public static final Type<CustomPositionGenerator> TYPE = PositionGenerator.register(TMEConstants.id("custom"), new SegmentArguments.Handler<>(
            (forward, argumentPrefix) -> List.of(Commands.argument(argumentPrefix + "position", Vec3Argument.vec3(false)).then(forward)),
            (context, argumentChecker, argumentPrefix) -> create(Vec3Argument.getVec3(context, argumentPrefix + "position"))), StreamCodec.composite(
            StreamCodecUtil.VEC3.apply(ByteBufCodecs.list()), CustomPositionGenerator::positions,
            positions -> new CustomPositionGenerator(positions, new MutableInt())));

    /**
     * Copies the varargs into a new list. With no positions, supplyPosition throws
     * ArithmeticException because floorMod is given a zero divisor.
     */
    public static CustomPositionGenerator create(Vec3... positions) {
        return new CustomPositionGenerator(new ObjectArrayList<>(positions), new MutableInt());
    }

    @Override
    public Type<CustomPositionGenerator> type() {
        return TYPE;
    }

    @Override
    public int getFullCyclePositionCount() {
        return this.positions.size();
    }

    @Override
    public Vec3 supplyPosition(Level level, RandomSource rand) {
        // floorMod keeps the index in range even after the counter overflows into negatives. With
        // 3 positions, successive calls return indices 0, 1, 2, 0 and so on.
        return this.positions.get(Math.floorMod(this.index.getAndIncrement(), this.positions.size()));
    }
}
