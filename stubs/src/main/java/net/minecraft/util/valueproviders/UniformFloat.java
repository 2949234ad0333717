// Stand-in for Minecraft.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public class UniformFloat extends FloatProvider {
	private final float minInclusive, maxExclusive;

	private UniformFloat(float minInclusive, float maxExclusive) {
		this.minInclusive = minInclusive;
		this.maxExclusive = maxExclusive;
	}

	public static UniformFloat of(float minInclusive, float maxExclusive) {
		if (maxExclusive <= minInclusive)
			throw new IllegalArgumentException("Max must exceed min");

		return new UniformFloat(minInclusive, maxExclusive);
	}

	public float sample(RandomSource random) {
		return this.minInclusive + random.nextFloat() * (this.maxExclusive - this.minInclusive);
	}

	public float getMinValue() {
		return this.minInclusive;
	}

	public float getMaxValue() {
		return this.maxExclusive;
	}
}
