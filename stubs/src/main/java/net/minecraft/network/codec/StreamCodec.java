// Stand-in for Minecraft.
package net.minecraft.network.codec;

import java.util.function.*;

import com.mojang.datafixers.util.*;

public interface StreamCodec<B, V> {
	V decode(B buffer);

	void encode(B buffer, V value);

	/**
	 * This stub takes a BiConsumer and a Function, while Minecraft takes its own StreamEncoder and
	 * StreamDecoder types; the same lambdas fit either.
	 */
	static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
		return new StreamCodec<>() {
			public V decode(B buffer) {
				return decoder.apply(buffer);
			}

			public void encode(B buffer, V value) {
				encoder.accept(buffer, value);
			}
		};
	}

	default <O> StreamCodec<B, O> map(Function<? super V, ? extends O> to, Function<? super O, ? extends V> from) {
		return of((buffer, value) -> encode(buffer, from.apply(value)), buffer -> to.apply(decode(buffer)));
	}

	default <O> StreamCodec<B, O> apply(CodecOperation<B, V, O> operation) {
		return operation.apply(this);
	}

	default <S extends B> StreamCodec<S, V> cast() {
		return (StreamCodec<S, V>)this;
	}

	default <U> StreamCodec<B, U> dispatch(Function<? super U, ? extends V> typeGetter, Function<? super V, ? extends StreamCodec<? super B, ? extends U>> codecGetter) {
		return of((buffer, value) -> {
			V type = typeGetter.apply(value);

			encode(buffer, type);
			((StreamCodec<B, U>)codecGetter.apply(type)).encode(buffer, value);
		}, buffer -> codecGetter.apply(decode(buffer)).decode(buffer));
	}

	static <B, C, T1> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1, Function<T1, C> factory) {
		return of((buffer, value) -> codec1.encode(buffer, getter1.apply(value)), buffer -> factory.apply(codec1.decode(buffer)));
	}

	// The fields are written in order through their getters, and read back in the same order.
	private static <B, C> StreamCodec<B, C> fields(Function<Object[], C> factory, Object... codecsAndGetters) {
		return of((buffer, value) -> {
			for (int i = 0; i < codecsAndGetters.length; i += 2) {
				((StreamCodec<B, Object>)codecsAndGetters[i]).encode(buffer, ((Function<C, Object>)codecsAndGetters[i + 1]).apply(value));
			}
		}, buffer -> {
			Object[] values = new Object[codecsAndGetters.length / 2];

			for (int i = 0; i < values.length; i++) {
				values[i] = ((StreamCodec<B, Object>)codecsAndGetters[i * 2]).decode(buffer);
			}

			return factory.apply(values);
		});
	}

	static <B, C, T1, T2> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1, StreamCodec<? super B, T2> codec2, Function<C, T2> getter2, BiFunction<T1, T2, C> factory) {
		return fields(values -> factory.apply((T1)values[0], (T2)values[1]), codec1, getter1, codec2, getter2);
	}

	static <B, C, T1, T2, T3> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1, StreamCodec<? super B, T2> codec2, Function<C, T2> getter2, StreamCodec<? super B, T3> codec3, Function<C, T3> getter3, Function3<T1, T2, T3, C> factory) {
		return fields(values -> factory.apply((T1)values[0], (T2)values[1], (T3)values[2]), codec1, getter1, codec2, getter2, codec3, getter3);
	}

	static <B, C, T1, T2, T3, T4> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1, StreamCodec<? super B, T2> codec2, Function<C, T2> getter2, StreamCodec<? super B, T3> codec3, Function<C, T3> getter3, StreamCodec<? super B, T4> codec4, Function<C, T4> getter4, Function4<T1, T2, T3, T4, C> factory) {
		return fields(values -> factory.apply((T1)values[0], (T2)values[1], (T3)values[2], (T4)values[3]), codec1, getter1, codec2, getter2, codec3, getter3, codec4, getter4);
	}

	/**
	 * This stub has no five-field overload, while Minecraft has one between the four- and
	 * six-field forms.
	 */
	static <B, C, T1, T2, T3, T4, T5, T6> StreamCodec<B, C> composite(StreamCodec<? super B, T1> codec1, Function<C, T1> getter1, StreamCodec<? super B, T2> codec2, Function<C, T2> getter2, StreamCodec<? super B, T3> codec3, Function<C, T3> getter3, StreamCodec<? super B, T4> codec4, Function<C, T4> getter4, StreamCodec<? super B, T5> codec5, Function<C, T5> getter5, StreamCodec<? super B, T6> codec6, Function<C, T6> getter6, Function6<T1, T2, T3, T4, T5, T6, C> factory) {
		return fields(values -> factory.apply((T1)values[0], (T2)values[1], (T3)values[2], (T4)values[3], (T5)values[4], (T6)values[5]), codec1, getter1, codec2, getter2, codec3, getter3, codec4, getter4, codec5, getter5, codec6, getter6);
	}

	interface CodecOperation<B, S, T> {
		StreamCodec<B, T> apply(StreamCodec<B, S> codec);
	}
}
