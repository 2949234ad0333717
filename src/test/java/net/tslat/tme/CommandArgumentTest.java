package net.tslat.tme;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import org.junit.jupiter.api.Test;

import net.minecraft.util.valueproviders.UniformFloat;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.internal.command.argument.EntityAnchorArgument;
import net.tslat.tme.internal.command.argument.ValueRangeArgument;

import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

class CommandArgumentTest {
	private static String range(String input) throws CommandSyntaxException {
		final UniformInt range = ValueRangeArgument.Int.argument(-10, 10).parse(new StringReader(input));

		return range.getMinValue() + ".." + range.getMaxValue();
	}

	private static String error(ArgumentType<?> argument, String input) {
		return assertThrows(CommandSyntaxException.class, () -> argument.parse(new StringReader(input))).getMessage();
	}

	@Test
	void rangesParseWhatIsTyped() throws CommandSyntaxException {
		assertEquals("5..5", range("5"));
		assertEquals("1..5", range("1..5"));
		assertEquals("0..3", range("..3"));
		assertEquals("-1..0", range("-1.."));

		// Decimal ranges sample up to 1 above the typed maximum
		final UniformFloat floats = ValueRangeArgument.Float.argument().parse(new StringReader("0.5..2"));

		assertEquals(0.5f, floats.getMinValue());
		assertEquals(3f, floats.getMaxValue());
		assertTrue(ValueRangeArgument.Double.argument().parse(new StringReader("-2.5")).sample(net.minecraft.util.RandomSource.create()) >= -2.5);
	}

	@Test
	void badRangesAreRefused() {
		assertTrue(error(ValueRangeArgument.Int.argument(), "x").startsWith("Expected an integer"));
		assertTrue(error(ValueRangeArgument.Int.argument(), "1.5").startsWith("Invalid integer '1.5'"));
		assertTrue(error(ValueRangeArgument.Int.argument(0, 9), "-1..2").startsWith("Integer must not be less than 0, found -1"));
		assertTrue(error(ValueRangeArgument.Int.argument(0, 9), "2..10").startsWith("Integer must not be more than 9, found 10"));
		assertTrue(error(ValueRangeArgument.Int.argument(), "5..1").startsWith("Min cannot be bigger than max"));
		assertTrue(error(ValueRangeArgument.Float.argument(), "x").startsWith("Expected a float"));
		assertTrue(error(ValueRangeArgument.Float.argument(), "1.2.3").startsWith("Invalid float '1.2.3'"));
		assertTrue(error(ValueRangeArgument.Double.argument(), "x").startsWith("Expected a double"));
		assertTrue(error(ValueRangeArgument.Double.argument(), "1.2.3").startsWith("Invalid double '1.2.3'"));
		assertTrue(error(ValueRangeArgument.Double.argument(0), "-0.5").startsWith("Double must not be less than 0.0, found -0.5"));
	}

	@Test
	void anchorsParseAndApply() throws CommandSyntaxException {
		final Host host = Host.current();
		final Vec3 feet = host.player.position();

		assertEquals(feet, EntityAnchorArgument.anchor().parse(new StringReader("feet")).apply(host.player));
		assertEquals(0, feet.add(0, 0.9, 0).distanceToSqr(EntityAnchorArgument.anchor().parse(new StringReader("center")).apply(host.player)), 1.0E-12);
		assertTrue(error(EntityAnchorArgument.anchor(), "head").startsWith("Invalid entity anchor: head"));
	}
}
