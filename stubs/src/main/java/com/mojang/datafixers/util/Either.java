// Stand-in for DataFixerUpper.
package com.mojang.datafixers.util;

import java.util.Optional;
import java.util.function.Function;

public record Either<L, R>(Object value, boolean isLeft) {
	public static <L, R> Either<L, R> left(L value) {
		return new Either<>(value, true);
	}

	public static <L, R> Either<L, R> right(R value) {
		return new Either<>(value, false);
	}

	public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) {
		return isLeft ? l.apply((L)value) : r.apply((R)value);
	}

	public Optional<L> left() {
		// Null gives empty here; DataFixerUpper's left uses Optional.of, which throws.
		return map(Optional::ofNullable, r -> Optional.empty());
	}

	public Optional<R> right() {
		return map(l -> Optional.empty(), Optional::ofNullable);
	}
}
