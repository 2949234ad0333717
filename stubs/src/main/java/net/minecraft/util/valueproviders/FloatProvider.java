// Stand-in for Minecraft.
package net.minecraft.util.valueproviders;

import io.netty.handler.codec.EncoderException;

import com.mojang.serialization.Codec;

import net.minecraft.util.RandomSource;

public abstract class FloatProvider {
	public static final Codec<FloatProvider> CODEC = codec(-Float.MAX_VALUE, Float.MAX_VALUE);

	public static Codec<FloatProvider> codec(float minInclusive, float maxInclusive) {
		// This stub checks the range only on encode and decodes every provider as a UniformFloat,
		// unlike Minecraft.
		return Codec.of((buffer, provider) -> {
			if (provider.getMinValue() < minInclusive || provider.getMaxValue() > maxInclusive)
				throw new EncoderException("Value provider too low or high: [" + provider.getMinValue() + "-" + provider.getMaxValue() + "]");

			buffer.writeFloat(provider.getMinValue());
			buffer.writeFloat(provider.getMaxValue());
		}, buffer -> UniformFloat.of(buffer.readFloat(), buffer.readFloat()));
	}

	public abstract float sample(RandomSource random);

	public abstract float getMinValue();

	public abstract float getMaxValue();
}
