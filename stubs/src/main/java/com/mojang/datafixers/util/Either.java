// Stand-in for DataFixerUpper.
package com.mojang.datafixers.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;

public abstract class Either<L, R> {
	private final Object value;
	private final boolean isLeft;

	private Either(Object value, boolean isLeft) {
		this.value = value;
		this.isLeft = isLeft;
	}

	public static <L, R> Either<L, R> left(L value) {
		return new Either<>(value, true) {
			@Override
			public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) {
				return l.apply(value);
			}
		};
	}

	public static <L, R> Either<L, R> right(R value) {
		return new Either<>(value, false) {
			@Override
			public <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r) {
				return r.apply(value);
			}
		};
	}

	public abstract <T> T map(Function<? super L, ? extends T> l, Function<? super R, ? extends T> r);

	public Optional<L> left() {
		return map(Optional::ofNullable, r -> Optional.empty());
	}

	public Optional<R> right() {
		return map(l -> Optional.empty(), Optional::ofNullable);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof Either<?, ?> other && isLeft == other.isLeft && Objects.equals(value, other.value);
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(value) * 31 + (isLeft ? 0 : 1);
	}
}
