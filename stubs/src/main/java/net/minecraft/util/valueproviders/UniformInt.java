// Stand-in for Minecraft.
package net.minecraft.util.valueproviders;

import net.minecraft.util.RandomSource;

public class UniformInt extends IntProvider {
	private final int minInclusive, maxInclusive;

	private UniformInt(int minInclusive, int maxInclusive) {
		this.minInclusive = minInclusive;
		this.maxInclusive = maxInclusive;
	}

	public static UniformInt of(int minInclusive, int maxInclusive) {
		return new UniformInt(minInclusive, maxInclusive);
	}

	public int sample(RandomSource random) {
		return random.nextIntBetweenInclusive(this.minInclusive, this.maxInclusive);
	}

	public int getMinValue() {
		return this.minInclusive;
	}

	public int getMaxValue() {
		return this.maxInclusive;
	}
}
