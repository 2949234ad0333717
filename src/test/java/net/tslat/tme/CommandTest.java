/*
 * Tests the mod's command side in three ways. The range and anchor arguments must parse typed text
 * and reject bad text with the expected messages. Each position generator must survive a
 * stream-codec round trip and give only positions that satisfy a predicate describing its shape.
 * Each generator type is also driven through the /tme particle command. The tests share the host's
 * level and its player, whose feet stand at O; because the registered type count is compared with
 * the cases listed, a newly registered generator type fails these tests until a case is added for
 * it.
 */
package net.tslat.tme;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.*;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.object.positiongenerator.fixed.*;
import net.tslat.tme.api.object.positiongenerator.random.*;
import net.tslat.tme.internal.command.argument.*;

import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

class CommandTest {
	/**
	 * The feet position the host player reports, and the centre of most shapes below.
	 */
	private static final Vec3 O = new Vec3(0, 64, 0);
	/**
	 * Spans two blocks on each axis from O, so its centre is (1, 65, 1).
	 */
	private static final AABB BOX = new AABB(0, 64, 0, 2, 66, 2);
	private final Host host = Host.current();

	/**
	 * Parses the input expecting a failure and returns the exception's message; if parsing
	 * succeeds, the test fails here.
	 */
	private static String error(ArgumentType<?> argument, String input) {
		return assertThrows(CommandSyntaxException.class, () -> argument.parse(new StringReader(input))).getMessage();
	}

	@Test
	void argumentsParseWhatIsTypedAndRefuseBadInput() throws CommandSyntaxException {
		// Each pair holds the typed text and the min..max it should give. A single number gives a
		// one-value range, and an omitted bound becomes 0 rather than the argument's limit, so
		// '..3' reads as 0..3 even though -9 is allowed.
		for (String[] typed : new String[][] {{"5", "5..5"}, {"1..5", "1..5"}, {"..3", "0..3"}, {"-1..", "-1..0"}}) {
			final UniformInt range = ValueRangeArgument.Int.argument(-9, 9).parse(new StringReader(typed[0]));

			assertEquals(typed[1], range.getMinValue() + ".." + range.getMaxValue());
		}

		// Decimal ranges sample up to 1 above the typed maximum
		final UniformFloat floats = ValueRangeArgument.Float.argument().parse(new StringReader("0.5..2"));

		assertEquals(List.of(0.5f, 3f), List.of(floats.getMinValue(), floats.getMaxValue()));
		// The centre anchor sits 0.9 above the player's feet, half its height, compared within a
		// tolerance because of floating point rounding.
		assertEquals(O.add(0, 0.9, 0).y, EntityAnchorArgument.anchor().parse(new StringReader("center")).apply(this.host.player).y, 1.0E-6);
		assertEquals(O, EntityAnchorArgument.anchor().parse(new StringReader("feet")).apply(this.host.player));

		// The map is keyed by the actual message and holds the expected start as its value; Map.of
		// rejects duplicate keys, so two inputs failing with an identical message would throw here
		// before any assertion runs.
		final Map<String, String> errors = Map.of(
				error(ValueRangeArgument.Int.argument(), "x"), "Expected an integer",
				error(ValueRangeArgument.Int.argument(0, 9), "-1..2"), "Integer must not be less than 0, found -1",
				error(ValueRangeArgument.Int.argument(0, 9), "2..10"), "Integer must not be more than 9, found 10",
				error(ValueRangeArgument.Int.argument(), "5..1"), "Min cannot be bigger than max",
				error(ValueRangeArgument.Float.argument(), "x"), "Expected a float",
				error(ValueRangeArgument.Float.argument(), "1.2.3"), "Invalid float '1.2.3'",
				error(ValueRangeArgument.Double.argument(), "1.2.3"), "Invalid double '1.2.3'",
				error(ValueRangeArgument.Double.argument(0), "-0.5"), "Double must not be less than 0.0, found -0.5",
				error(EntityAnchorArgument.anchor(), "head"), "Invalid entity anchor: head");

		// Only the start is compared because Brigadier's message goes on to quote the input and
		// the position of the error.
		errors.forEach((message, expected) -> assertTrue(message.startsWith(expected), message));
	}

	/**
	 * Equality within 1e-9, enough to absorb rounding in the generators' floating point
	 * arithmetic.
	 */
	private static boolean is(double value, double expected) {
		return Math.abs(value - expected) < 1.0E-9;
	}

	/**
	 * Containment with the same 1e-9 slack, so points lying exactly on a face still count as
	 * inside.
	 */
	private static boolean inBox(Vec3 pos, AABB box) {
		return pos.x > box.minX - 1.0E-9 && pos.x < box.maxX + 1.0E-9 && pos.y > box.minY - 1.0E-9 && pos.y < box.maxY + 1.0E-9 && pos.z > box.minZ - 1.0E-9 && pos.z < box.maxZ + 1.0E-9;
	}

	// How many of the position's coordinates lie on the box's sides
	private static long sides(Vec3 pos, AABB box) {
		// An axis counts when its coordinate matches either face. For BOX, (0, 65, 2) lies on the
		// x and z faces and counts 2, as an outline generator needs, while the face point (0, 65,
		// 1) counts only 1.
		return IntStream.of(is(pos.x, box.minX) || is(pos.x, box.maxX) ? 1 : 0, is(pos.y, box.minY) || is(pos.y, box.maxY) ? 1 : 0, is(pos.z, box.minZ) || is(pos.z, box.maxZ) ? 1 : 0).sum();
	}

	@Test
	void everyGeneratorGivesPositionsInItsShapeAndSurvivesItsCodec() {
		// Insertion order is kept, so the generators draw from the one seeded random source in the
		// listed order and the results repeat from run to run.
		final Map<PositionGenerator<?>, Predicate<Vec3>> shapes = new LinkedHashMap<>();
		final AABB block = new AABB(1, 64, 1, 2, 65, 2);
		final AABB line = new AABB(O, new Vec3(4, 64, 0));
		final RandomSource random = RandomSource.create(1);

		// Puts stone at the block that the two block generators below use.
		this.host.level.setBlock(new BlockPos(1, 64, 1), Blocks.STONE, 3);
		shapes.put(CustomPositionGenerator.create(O, BOX.getCenter()), pos -> pos.equals(O) || pos.equals(BOX.getCenter()));
		// Circle positions must stay at height 64 and exactly 2 from O.
		shapes.put(InCirclePositionGenerator.create(O, Vec3.ZERO, 2, 4), pos -> is(pos.y, 64) && is(pos.distanceToSqr(O), 4));
		// Cylinder positions must lie on rings of radius 2 around the x axis, at x 0 or x 3.
		shapes.put(InCylinderPositionGenerator.create(O, new Vec3(5, 0, 0), 2, 3, 4, 2), pos -> (is(pos.x, 0) || is(pos.x, 3)) && is(O.add(pos.x, 0, 0).distanceToSqr(pos), 4));
		// Five points on a line from x 0 to 4 fall 1 apart, so each one sits on a whole x value
		// inside the line's box.
		shapes.put(InLinePositionGenerator.create(O, new Vec3(4, 64, 0), 5), pos -> is(pos.x, Math.round(pos.x)) && inBox(pos, line));
		shapes.put(InSpherePositionGenerator.create(O, 3, 10), pos -> is(pos.distanceToSqr(O), 9));
		shapes.put(RandomAtBoundsEdgePositionGenerator.create(BOX), pos -> inBox(pos, BOX) && sides(pos, BOX) >= 1);
		shapes.put(RandomAtCircleEdgePositionGenerator.create(O, new Vec3(0, 0, 1), 2), pos -> is(pos.z, 0) && is(pos.distanceToSqr(O), 4));
		shapes.put(RandomAtSphereEdgePositionGenerator.create(O, 2), pos -> is(pos.distanceToSqr(O), 4));
		shapes.put(RandomInBlockPositionGenerator.create(new BlockPos(1, 64, 1)), pos -> inBox(pos, block));
		shapes.put(RandomInBoundsPositionGenerator.create(BOX), pos -> inBox(pos, BOX));
		// Checked directly: height from 64 to 67 and horizontal distance from the y axis of at
		// most 2.
		shapes.put(RandomInCylinderPositionGenerator.create(O, Vec3.ZERO, 2, 3), pos -> pos.y >= 64 && pos.y <= 67 && pos.x * pos.x + pos.z * pos.z <= 4);
		shapes.put(RandomInEntityPositionGenerator.create(this.host.player), pos -> inBox(pos, this.host.player.getBoundingBox()));
		shapes.put(RandomInLinePositionGenerator.create(O, new Vec3(4, 64, 0)), pos -> inBox(pos, line));
		shapes.put(RandomInRadiusPositionGenerator.create(O, 2), pos -> is(pos.y, 64) && pos.distanceToSqr(O) <= 4);
		shapes.put(RandomInSpherePositionGenerator.create(O, 2), pos -> pos.distanceToSqr(O) <= 4);
		// Outline points must touch at least two faces, which puts them on an edge of the block.
		shapes.put(RandomOnBlockOutlinePositionGenerator.create(new BlockPos(1, 64, 1)), pos -> inBox(pos, block) && sides(pos, block) >= 2);
		shapes.put(RandomOnBoundsOutlinePositionGenerator.create(BOX), pos -> inBox(pos, BOX) && sides(pos, BOX) >= 2);
		// Torus equation with ring radius 3 and tube radius 1 around O: (distance from the y axis
		// minus 3) squared plus (height above 64) squared equals 1.
		shapes.put(RandomOnToroidPositionGenerator.create(O, Vec3.ZERO, 3, 1), pos -> is(Math.pow(Math.sqrt(pos.x * pos.x + pos.z * pos.z) - 3, 2) + Math.pow(pos.y - 64, 2), 1));
		// One case per registered type; a type without a case changes the counts and fails here.
		assertEquals(PositionGenerator.TYPES.size(), shapes.size());

		shapes.forEach((generator, shape) -> {
			final RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
			// The number of positions the generator hands out before repeating; the cycle checks
			// below use it only when it is above 1.
			final int cycle = generator.getFullCyclePositionCount();

			// The round trip through the stream codec must give back a generator equal to the
			// original.
			PositionGenerator.STREAM_CODEC.encode(buffer, generator);
			assertEquals(generator, PositionGenerator.STREAM_CODEC.decode(buffer));

			// Two full cycles plus 50 more draws, so random generators are sampled many times and
			// fixed ones repeat twice; a cycle of 5, for example, gives 60 positions.
			final List<Vec3> positions = IntStream.range(0, 2 * cycle + 50).mapToObj(i -> generator.supplyPosition(this.host.level, random)).toList();

			assertTrue(positions.stream().allMatch(shape), generator.type().id().toString());

			// A fixed generator hands out its set of positions in turn
			if (cycle > 1) {
				// The first cycle holds that many distinct positions, and the next cycle repeats
				// them in the same order.
				assertEquals(cycle, positions.subList(0, cycle).stream().distinct().count());
				assertEquals(positions.subList(0, cycle), positions.subList(cycle, 2 * cycle));
			}
		});
	}

	@Test
	void everyGeneratorIsBuiltFromTme() {
		// One command per generator type with its arguments in order; some use @s with an anchor,
		// or relative ~ coordinates, which are resolved from the player.
		final List<String> commands = List.of("custom 0 64 0", "in_circle 0 64 0 ~ ~1 ~ 2 4", "in_cylinder 0 64 0 2 3 4 2", "in_line 0 64 0 @s center 5", "in_sphere @s center 2 6",
				"random_at_bounds_edge 0 64 0 2 66 2", "random_at_circle_edge @s 2", "random_at_sphere_edge 0 64 0 2", "random_in_block 1 64 1", "random_in_bounds @s feet 2 66 2",
				"random_in_cylinder 0 64 0 2 3", "random_in_entity @s", "random_in_line 0 64 0 4 64 0", "random_in_radius 0 64 0 2", "random_in_sphere 0 64 0 2",
				"random_on_block_outline 1 64 1", "random_on_bounds_outline 0 64 0 2 66 2", "random_on_toroid 0 64 0 3 1");

		// Cleared first so that the final count holds only the particles these commands spawn.
		this.host.client.particleEngine.clearParticles();

		for (String command : commands) {
			// The type id is the command's first word, and the feedback names it under the mod's
			// namespace.
			final String type = command.substring(0, command.indexOf(' '));

			// Each run appends a count of 2 after the generator's arguments.
			assertEquals(List.of("Spawned 2 particles through tslatmoddingextensions:" + type), this.host.command("/tme particle minecraft:flame " + command + " 2"));
		}

		// Two particles per type, so 36 with the 18 registered types.
		assertEquals(PositionGenerator.TYPES.size() * 2, this.host.particles().size());
	}
}
