// Stand-in for DataFixerUpper: only what the value providers need.
package com.mojang.serialization;

import java.util.function.*;

import io.netty.buffer.ByteBuf;

/**
 * Unlike DataFixerUpper's Codec, which works through DynamicOps, this reads and writes a ByteBuf
 * directly.
 */
public interface Codec<A> {
	void write(ByteBuf buffer, A value);

	A read(ByteBuf buffer);

	static <A> Codec<A> of(BiConsumer<ByteBuf, A> writer, Function<ByteBuf, A> reader) {
		return new Codec<>() {
			public void write(ByteBuf buffer, A value) {
				writer.accept(buffer, value);
			}

			public A read(ByteBuf buffer) {
				return reader.apply(buffer);
			}
		};
	}
}
