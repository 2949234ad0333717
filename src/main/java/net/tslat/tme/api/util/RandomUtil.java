/*
 * Holds one random source, created once and shared by every caller.
 */
package net.tslat.tme.api.util;

import net.minecraft.util.RandomSource;

public final class RandomUtil {
	public static final RandomSource RANDOM = RandomSource.create();
}
