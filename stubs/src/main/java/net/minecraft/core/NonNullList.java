// Stand-in for Minecraft.
package net.minecraft.core;

import java.util.*;

public class NonNullList<E> extends AbstractList<E> {
	private final List<E> list;

	private NonNullList(List<E> list) {
		this.list = list;
	}

	/**
	 * This stub does not check the default value, while Minecraft rejects a null default.
	 */
	public static <E> NonNullList<E> withSize(int size, E defaultValue) {
		Object[] values = new Object[size];

		Arrays.fill(values, defaultValue);

		return new NonNullList<>(Arrays.asList((E[])values));
	}

	public E get(int index) {
		return this.list.get(index);
	}

	public E set(int index, E value) {
		return this.list.set(index, java.util.Objects.requireNonNull(value));
	}

	public int size() {
		return this.list.size();
	}
}
