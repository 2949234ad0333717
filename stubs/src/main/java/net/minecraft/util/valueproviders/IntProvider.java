// Stand-in for Minecraft.
package net.minecraft.util.valueproviders;

import io.netty.handler.codec.EncoderException;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;

public abstract class IntProvider {
	public static final Codec<IntProvider> CODEC = codec(Integer.MIN_VALUE, Integer.MAX_VALUE);

	public static Codec<IntProvider> codec(int minInclusive, int maxInclusive) {
		// This stub checks the range only on encode and decodes every provider as a UniformInt,
		// unlike Minecraft.
		return Codec.of((buffer, provider) -> {
			if (provider.getMinValue() < minInclusive || provider.getMaxValue() > maxInclusive)
				throw new EncoderException("Value provider too low or high: [" + provider.getMinValue() + "-" + provider.getMaxValue() + "]");

			buffer.writeInt(provider.getMinValue());
			buffer.writeInt(provider.getMaxValue());
		}, buffer -> UniformInt.of(buffer.readInt(), buffer.readInt()));
	}

	public abstract int sample(RandomSource random);

	public abstract int getMinValue();

	public abstract int getMaxValue();
}
