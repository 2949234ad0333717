// Stand-in for Minecraft.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.*;

import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.IntFunction;

import com.mojang.serialization.Codec;

import net.minecraft.network.RegistryFriendlyByteBuf;

public interface ByteBufCodecs {
	StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
	StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
	StreamCodec<ByteBuf, Double> DOUBLE = StreamCodec.of(ByteBuf::writeDouble, ByteBuf::readDouble);
	StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of((buffer, value) -> {
		int rest = value;

		while ((rest & ~0x7F) != 0) {
			buffer.writeByte((rest & 0x7F) | 0x80);
			rest >>>= 7;
		}

		buffer.writeByte(rest);
	}, buffer -> {
		int value = 0;

		for (int shift = 0; shift < 35; shift += 7) {
			byte part = buffer.readByte();
			value |= (part & 0x7F) << shift;

			if ((part & 0x80) == 0)
				return value;
		}

		throw new DecoderException("VarInt too big");
	});
	/**
	 * This stub sets no length limit on encode and checks only the byte count on decode, while
	 * Minecraft also limits the character count.
	 */
	StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of((buffer, value) -> {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);

		VAR_INT.encode(buffer, bytes.length);
		buffer.writeBytes(bytes);
	}, buffer -> {
		byte[] bytes = new byte[readCount(buffer, 32767 * 3)];

		buffer.readBytes(bytes);

		return new String(bytes, StandardCharsets.UTF_8);
	});

	static void writeCount(ByteBuf buffer, int count, int maxSize) {
		if (count > maxSize)
			throw new EncoderException(count + " elements exceeded max size of: " + maxSize);

		VAR_INT.encode(buffer, count);
	}

	static int readCount(ByteBuf buffer, int maxSize) {
		int count = VAR_INT.decode(buffer);

		if (count > maxSize)
			throw new DecoderException(count + " elements exceeded max size of: " + maxSize);

		return count;
	}

	static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(IntFunction<C> factory, StreamCodec<? super B, V> codec) {
		return StreamCodec.of((buffer, values) -> {
			writeCount(buffer, values.size(), Integer.MAX_VALUE);
			values.forEach(value -> codec.encode(buffer, value));
		}, buffer -> {
			int count = readCount(buffer, Integer.MAX_VALUE);
			C values = factory.apply(Math.min(count, 65536));

			for (int i = 0; i < count; i++) {
				values.add(codec.decode(buffer));
			}

			return values;
		});
	}

	static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
		return codec -> collection(java.util.ArrayList::new, codec);
	}

	static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
		return StreamCodec.of((buffer, value) -> {
			buffer.writeBoolean(value.isPresent());
			value.ifPresent(present -> codec.encode(buffer, present));
		}, buffer -> buffer.readBoolean() ? Optional.of(codec.decode(buffer)) : Optional.empty());
	}

	/**
	 * This stub hands the buffer straight to the codec, while Minecraft encodes the value as NBT
	 * through registry-aware ops.
	 */
	static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
		return StreamCodec.of((buffer, value) -> codec.write(buffer, value), codec::read);
	}
}
