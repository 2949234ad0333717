/*
 * Parses Brigadier command arguments written as n, min..max, ..max or min.. into uniform value
 * providers for int, float and double values, checking them against bounds fixed when the argument
 * type is built. Each nested class pairs static factories that set those bounds with a parse
 * method that hands the reader to its static parseRange. Static getters fetch the parsed provider
 * from a command context, or draw one random sample from it using the shared RandomUtil random.
 * The three classes follow the same parsing steps; only the number type, the error kinds and the
 * upper value given to the provider differ.
 */
package net.tslat.tme.internal.command.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Arrays;
import java.util.Collection;

import net.minecraft.advancements.critereon.MinMaxBounds;
import net.minecraft.util.valueproviders.UniformFloat;
import net.minecraft.util.valueproviders.UniformInt;
import net.tslat.tme.api.object.extension.UniformDouble;
import net.tslat.tme.api.util.RandomUtil;

/**
 * Command arguments that parse a single number or a {@code min..max} range into a uniform value provider
 */
public interface ValueRangeArgument<T> extends ArgumentType<T> {
	/**
	 * Integer variant; minimum and maximum limit the lowest start and the highest end a typed
	 * range may have, and the provider is built from the parsed ends unchanged.
	 */
	class Int implements ValueRangeArgument<UniformInt> {
		/**
		 * Returned by getExamples; covers the single value, open-start, closed and open-end forms.
		 */
		public static final Collection<String> EXAMPLES = Arrays.asList("0", "123", "-123", "..1", "1..5", "-1..");
		private final int minimum;
		private final int maximum;

		private Int(int minimum, int maximum) {
			this.minimum = minimum;
			this.maximum = maximum;
		}

		/**
		 * With no arguments the bounds span every int value, so only the parsing itself can reject
		 * input; toString prints such an argument as range().
		 */
		public static ValueRangeArgument.Int argument() {
			return argument(Integer.MIN_VALUE);
		}

		public static ValueRangeArgument.Int argument(int min) {
			return argument(min, Integer.MAX_VALUE);
		}

		public static ValueRangeArgument.Int argument(int min, int max) {
			return new ValueRangeArgument.Int(min, max);
		}

		/**
		 * Fetches the provider parsed earlier, so the argument must be registered under name with
		 * this type.
		 */
		public static UniformInt getRange(CommandContext<?> context, String name) {
			return context.getArgument(name, UniformInt.class);
		}

		/**
		 * Each call draws a fresh sample, so two calls for the same argument may return different
		 * values.
		 */
		public static int getInt(CommandContext<?> context, String name) {
			return getRange(context, name).sample(RandomUtil.RANDOM);
		}

		public int getMinimum() {
			return this.minimum;
		}

		public int getMaximum() {
			return this.maximum;
		}

		/**
		 * Parses and samples in one step, for callers that read a number inline rather than
		 * through a registered argument.
		 */
		public static int parseInt(StringReader reader, int minBound, int maxBound) throws CommandSyntaxException {
			return parseRange(reader, minBound, maxBound).sample(RandomUtil.RANDOM);
		}

		/**
		 * On success the cursor ends after the last consumed character; on every error it is put
		 * back at start, so the error context points at the whole argument. Trace of 1..5: the
		 * scan takes all of 1..5, because dots count as number characters, the .. is found at
		 * offset 1, min reads as 1, the cursor moves back to the dots, and the second part reads
		 * 5.
		 */
		public static UniformInt parseRange(StringReader reader, int minBound, int maxBound) throws CommandSyntaxException {
			final int start = reader.getCursor();
			final int min;
			final int max;

			// A leading .. means no start was typed, so min is taken as 0: ..5 gives 0..5, and a
			// minBound above 0 rejects it. readInt throws if no digits follow.
			if (checkRangeMarker(reader)) {
				reader.setCursor(reader.getCursor() + 2);
				min = 0;
				max = reader.readInt();
			}
			else {
				int cursor = reader.getCursor();

				// Dots are allowed number characters, so this scan also swallows any range marker;
				// the contains check below splits it off again.
				while (reader.canRead() && StringReader.isAllowedNumber(reader.peek())) {
					reader.skip();
				}

				String number = reader.getString().substring(cursor, reader.getCursor());

				if (number.contains("..")) {
					int rangePos = number.indexOf("..");
					min = new StringReader(number.substring(0, rangePos)).readInt();
					// Moving the cursor back onto the dots lets the shared marker check below read
					// the second half.
					reader.setCursor(cursor + rangePos);
				}
				else {
					// Reached when nothing numeric is at the cursor, such as a letter or the end
					// of input.
					if (number.isEmpty()) {
						reader.setCursor(start);

						throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedInt().createWithContext(reader);
					}

					try {
						min = Integer.parseInt(number);
					}
					catch (NumberFormatException ex) {
						reader.setCursor(start);

						throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidInt().createWithContext(reader, number);
					}
				}

				if (checkRangeMarker(reader)) {
					reader.setCursor(reader.getCursor() + 2);

					cursor = reader.getCursor();

					while (reader.canRead() && StringReader.isAllowedNumber(reader.peek())) {
						reader.skip();
					}

					number = reader.getString().substring(cursor, reader.getCursor());

					// An open end such as -1.. leaves the second part empty, and max then becomes
					// 0: -1.. gives -1..0, and 3.. fails the swapped check.
					if (number.isEmpty()) {
						max = 0;
					}
					else {
						try {
							max = Integer.parseInt(number);
						}
						catch (NumberFormatException ex) {
							reader.setCursor(start);

							throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidInt().createWithContext(reader, number);
						}
					}
				}
				else {
					// A plain number yields a one-value range; 7 gives 7..7.
					max = min;
				}
			}

			// Errors are reported in this order, so -2..15 with bounds 0 and 10 reports too low
			// and never mentions max. A min above maxBound is still rejected, since max is at
			// least min or the swapped check fails.
			if (min < minBound) {
				reader.setCursor(start);

				throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.integerTooLow().createWithContext(reader, min, minBound);
			}

			if (max > maxBound) {
				reader.setCursor(start);

				throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.integerTooHigh().createWithContext(reader, max, maxBound);
			}

			if (max < min) {
				reader.setCursor(start);

				throw MinMaxBounds.ERROR_SWAPPED.createWithContext(reader);
			}

			return UniformInt.of(min, max);
		}

		/**
		 * Looks two characters ahead without moving the cursor; if fewer than two characters
		 * remain, there is no marker.
		 */
		private static boolean checkRangeMarker(StringReader reader) {
			return reader.canRead(2) && reader.peek() == '.' && reader.peek(1) == '.';
		}

		@Override
		public UniformInt parse(StringReader reader) throws CommandSyntaxException {
			return parseRange(reader, this.minimum, this.maximum);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;

			if (o instanceof ValueRangeArgument.Int other) {
				return this.maximum == other.maximum && this.minimum == other.minimum;
			}

			return false;
		}

		@Override
		public int hashCode() {
			// Mixes both bounds, so arguments that are equal hash equally; int overflow here
			// simply wraps.
			return 31 * this.minimum + this.maximum;
		}

		@Override
		public String toString() {
			// The three forms mirror the factory overloads: no bounds, min only, or both.
			if (this.minimum == Integer.MIN_VALUE && this.maximum == Integer.MAX_VALUE) {
				return "range()";
			}

			if (this.maximum == Integer.MAX_VALUE) {
				return "range(" + this.minimum + ")";
			}

			return "range(" + this.minimum + ", " + this.maximum + ")";
		}

		@Override
		public Collection<String> getExamples() {
			return EXAMPLES;
		}
	}

	/**
	 * Float variant of the same parsing; the provider's upper value is one above the typed end.
	 */
	class Float implements ValueRangeArgument<UniformFloat> {
		public static final Collection<String> EXAMPLES = Arrays.asList("0", "1.2", ".5", "-1", "-.5", "-1234.56", "..1", "1..5", "-1..");
		private final float minimum;
		private final float maximum;

		private Float(float minimum, float maximum) {
			this.minimum = minimum;
			this.maximum = maximum;
		}

		public static ValueRangeArgument.Float argument() {
			return argument(-java.lang.Float.MAX_VALUE);
		}

		public static ValueRangeArgument.Float argument(float min) {
			return argument(min, java.lang.Float.MAX_VALUE);
		}

		public static ValueRangeArgument.Float argument(float min, float max) {
			return new ValueRangeArgument.Float(min, max);
		}

		public static UniformFloat getRange(CommandContext<?> context, String name) {
			return context.getArgument(name, UniformFloat.class);
		}

		/**
		 * Draws one sample per call; for 1..5 the provider was built from 1 to 6.
		 */
		public static float getFloat(CommandContext<?> context, String name) {
			return getRange(context, name).sample(RandomUtil.RANDOM);
		}

		public float getMinimum() {
			return this.minimum;
		}

		public float getMaximum() {
			return this.maximum;
		}

		public static float parseFloat(StringReader reader, float minBound, float maxBound) throws CommandSyntaxException {
			return parseRange(reader, minBound, maxBound).sample(RandomUtil.RANDOM);
		}

		public static UniformFloat parseRange(StringReader reader, float minBound, float maxBound) throws CommandSyntaxException {
			final int start = reader.getCursor();
			final float min;
			final float max;

			// Same leading-marker case as the int parser: ..2.5 gives min 0 and max 2.5.
			if (checkRangeMarker(reader)) {
				reader.setCursor(reader.getCursor() + 2);
				min = 0.0f;
				max = reader.readFloat();
			}
			else {
				int cursor = reader.getCursor();

				while (reader.canRead() && StringReader.isAllowedNumber(reader.peek())) {
					reader.skip();
				}

				String number = reader.getString().substring(cursor, reader.getCursor());

				// Float text can hold a single dot, so 1.5..3 scans as one run; indexOf finds the
				// double dot at offset 3 and splits the run into 1.5 and 3.
				if (number.contains("..")) {
					int rangePos = number.indexOf("..");
					min = new StringReader(number.substring(0, rangePos)).readFloat();
					reader.setCursor(cursor + rangePos);
				}
				else {
					if (number.isEmpty()) {
						reader.setCursor(start);

						throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedFloat().createWithContext(reader);
					}

					try {
						min = java.lang.Float.parseFloat(number);
					}
					catch (NumberFormatException ex) {
						reader.setCursor(start);

						throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidFloat().createWithContext(reader, number);
					}
				}

				if (checkRangeMarker(reader)) {
					reader.setCursor(reader.getCursor() + 2);

					cursor = reader.getCursor();

					while (reader.canRead() && StringReader.isAllowedNumber(reader.peek())) {
						reader.skip();
					}

					number = reader.getString().substring(cursor, reader.getCursor());

					// An open end sets max to 0 here too, so -1.5.. gives -1.5..0 before the upper
					// value is raised by one.
					if (number.isEmpty()) {
						max = 0;
					}
					else {
						try {
							max = java.lang.Float.parseFloat(number);
						}
						catch (NumberFormatException ex) {
							reader.setCursor(start);

							throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidFloat().createWithContext(reader, number);
						}
					}
				}
				else {
					max = min;
				}
			}

			// The bounds are compared with the typed max, not with the raised upper value, so a
			// max equal to maxBound passes.
			if (min < minBound) {
				reader.setCursor(start);

				throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.floatTooLow().createWithContext(reader, min, minBound);
			}

			if (max > maxBound) {
				reader.setCursor(start);

				throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.floatTooHigh().createWithContext(reader, max, maxBound);
			}

			if (max < min) {
				reader.setCursor(start);

				throw MinMaxBounds.ERROR_SWAPPED.createWithContext(reader);
			}

			// Upper bound of UniformFloat is exclusive and must exceed the lower bound
			return UniformFloat.of(min, max + 1.0f);
		}

		private static boolean checkRangeMarker(StringReader reader) {
			return reader.canRead(2) && reader.peek() == '.' && reader.peek(1) == '.';
		}

		@Override
		public UniformFloat parse(StringReader reader) throws CommandSyntaxException {
			return parseRange(reader, this.minimum, this.maximum);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;

			if (o instanceof ValueRangeArgument.Float other) {
				return this.maximum == other.maximum && this.minimum == other.minimum;
			}

			return false;
		}

		@Override
		public int hashCode() {
			// The sum is computed in float and truncated, so bounds that differ only in fractions
			// can share a hash, and equals then tells them apart.
			return (int)(31 * this.minimum + this.maximum);
		}

		@Override
		public String toString() {
			// Exact comparison works because the default bounds are stored unchanged from the
			// factory constants.
			if (this.minimum == -java.lang.Float.MAX_VALUE && this.maximum == java.lang.Float.MAX_VALUE) {
				return "range()";
			}

			if (this.maximum == java.lang.Float.MAX_VALUE) {
				return "range(" + this.minimum + ")";
			}

			return "range(" + this.minimum + ", " + this.maximum + ")";
		}

		@Override
		public Collection<String> getExamples() {
			return EXAMPLES;
		}
	}

	/**
	 * Double variant; it follows the same parse steps and yields a UniformDouble provider.
	 */
	class Double implements ValueRangeArgument<UniformDouble> {
		public static final Collection<String> EXAMPLES = Arrays.asList("0", "1.2", ".5", "-1", "-.5", "-1234.56", "..1", "1..5", "-1..");
		private final double minimum;
		private final double maximum;

		private Double(double minimum, double maximum) {
			this.minimum = minimum;
			this.maximum = maximum;
		}

		public static ValueRangeArgument.Double argument() {
			return argument(-java.lang.Double.MAX_VALUE);
		}

		public static ValueRangeArgument.Double argument(double min) {
			return argument(min, java.lang.Double.MAX_VALUE);
		}

		public static ValueRangeArgument.Double argument(double min, double max) {
			return new ValueRangeArgument.Double(min, max);
		}

		public static UniformDouble getRange(CommandContext<?> context, String name) {
			return context.getArgument(name, UniformDouble.class);
		}

		public static double getDouble(CommandContext<?> context, String name) {
			return getRange(context, name).sample(RandomUtil.RANDOM);
		}

		public double getMinimum() {
			return this.minimum;
		}

		public double getMaximum() {
			return this.maximum;
		}

		public static double parseDouble(StringReader reader, double minBound, double maxBound) throws CommandSyntaxException {
			return parseRange(reader, minBound, maxBound).sample(RandomUtil.RANDOM);
		}

		public static UniformDouble parseRange(StringReader reader, double minBound, double maxBound) throws CommandSyntaxException {
			final int start = reader.getCursor();
			final double min;
			final double max;

			// Brigadier's readDouble throws an expected-double error if nothing numeric follows
			// the dots.
			if (checkRangeMarker(reader)) {
				reader.setCursor(reader.getCursor() + 2);
				min = 0.0;
				max = reader.readDouble();
			}
			else {
				int cursor = reader.getCursor();

				while (reader.canRead() && StringReader.isAllowedNumber(reader.peek())) {
					reader.skip();
				}

				String number = reader.getString().substring(cursor, reader.getCursor());

				if (number.contains("..")) {
					int rangePos = number.indexOf("..");
					// The start is read with a fresh reader over the substring, so any error it
					// raises carries that substring as its context rather than the full command.
					min = new StringReader(number.substring(0, rangePos)).readDouble();
					reader.setCursor(cursor + rangePos);
				}
				else {
					if (number.isEmpty()) {
						reader.setCursor(start);

						throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerExpectedDouble().createWithContext(reader);
					}

					try {
						min = java.lang.Double.parseDouble(number);
					}
					catch (NumberFormatException ex) {
						reader.setCursor(start);

						throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidDouble().createWithContext(reader, number);
					}
				}

				if (checkRangeMarker(reader)) {
					reader.setCursor(reader.getCursor() + 2);

					cursor = reader.getCursor();

					while (reader.canRead() && StringReader.isAllowedNumber(reader.peek())) {
						reader.skip();
					}

					number = reader.getString().substring(cursor, reader.getCursor());

					// As in the other parsers, an empty second part makes max 0, so 2.5.. fails
					// the swapped check.
					if (number.isEmpty()) {
						max = 0;
					}
					else {
						try {
							max = java.lang.Double.parseDouble(number);
						}
						catch (NumberFormatException ex) {
							reader.setCursor(start);

							throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.readerInvalidDouble().createWithContext(reader, number);
						}
					}
				}
				else {
					max = min;
				}
			}

			if (min < minBound) {
				reader.setCursor(start);

				throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.doubleTooLow().createWithContext(reader, min, minBound);
			}

			if (max > maxBound) {
				reader.setCursor(start);

				throw CommandSyntaxException.BUILT_IN_EXCEPTIONS.doubleTooHigh().createWithContext(reader, max, maxBound);
			}

			if (max < min) {
				reader.setCursor(start);

				throw MinMaxBounds.ERROR_SWAPPED.createWithContext(reader);
			}

			// As in the float parser, the provider gets max plus 1.0, so 1..5 becomes
			// UniformDouble.of(1.0, 6.0) and 2 becomes UniformDouble.of(2.0, 3.0).
			return UniformDouble.of(min, max + 1.0);
		}

		private static boolean checkRangeMarker(StringReader reader) {
			return reader.canRead(2) && reader.peek() == '.' && reader.peek(1) == '.';
		}

		@Override
		public UniformDouble parse(StringReader reader) throws CommandSyntaxException {
			return parseRange(reader, this.minimum, this.maximum);
		}

		@Override
		public boolean equals(Object o) {
			if (this == o)
				return true;

			if (o instanceof ValueRangeArgument.Double other) {
				return this.maximum == other.maximum && this.minimum == other.minimum;
			}

			return false;
		}

		@Override
		public int hashCode() {
			// The double sum is truncated to int, so values outside the int range collapse to its
			// limits, and equals still separates them.
			return (int)(31 * this.minimum + this.maximum);
		}

		@Override
		public String toString() {
			if (this.minimum == -java.lang.Double.MAX_VALUE && this.maximum == java.lang.Double.MAX_VALUE) {
				return "range()";
			}

			if (this.maximum == java.lang.Double.MAX_VALUE) {
				return "range(" + this.minimum + ")";
			}

			return "range(" + this.minimum + ", " + this.maximum + ")";
		}

		@Override
		public Collection<String> getExamples() {
			return EXAMPLES;
		}
	}
}
