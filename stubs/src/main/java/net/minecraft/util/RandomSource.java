// Stand-in for Minecraft.
package net.minecraft.util;

import java.util.Random;

/**
 * This stub is a class wrapping java.util.Random, while Minecraft's RandomSource is an interface.
 */
public class RandomSource {
	private final Random random;

	private RandomSource(Random random) {
		this.random = random;
	}

	public static RandomSource create() {
		return new RandomSource(new Random());
	}

	public static RandomSource create(long seed) {
		return new RandomSource(new Random(seed));
	}

	public int nextInt(int bound) {
		return this.random.nextInt(bound);
	}

	public int nextIntBetweenInclusive(int min, int max) {
		return min + nextInt(max - min + 1);
	}

	public float nextFloat() {
		return this.random.nextFloat();
	}

	public double nextDouble() {
		return this.random.nextDouble();
	}

	public double nextGaussian() {
		return this.random.nextGaussian();
	}

	public boolean nextBoolean() {
		return this.random.nextBoolean();
	}
}
