/*
 * Holds a half-open range and draws doubles from it by scaling the random source's nextDouble
 * across the width.
 */
package net.tslat.tme.api.object.extension;

import net.minecraft.util.RandomSource;

/**
 * A double drawn evenly from min up to max, like UniformFloat
 */
public final class UniformDouble {
	private final double minInclusive;
	private final double maxExclusive;

	private UniformDouble(double minInclusive, double maxExclusive) {
		this.minInclusive = minInclusive;
		this.maxExclusive = maxExclusive;
	}

	/**
	 * Equal or reversed bounds are rejected, so the width used by sample is positive. For example,
	 * of(2, 5) samples 2 + r * 3 for r in [0, 1).
	 */
	public static UniformDouble of(double minInclusive, double maxExclusive) {
		if (maxExclusive <= minInclusive)
			throw new IllegalArgumentException("Max must exceed min");

		return new UniformDouble(minInclusive, maxExclusive);
	}

	public double sample(RandomSource random) {
		return this.minInclusive + random.nextDouble() * (this.maxExclusive - this.minInclusive);
	}
}
