// Stand-in for NeoForge.
package net.neoforged.neoforge.registries;

import java.util.Objects;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;

public class DeferredHolder<R, T extends R> implements Supplier<T> {
	private final ResourceLocation id;
	private final Supplier<? extends T> factory;
	private T value;

	DeferredHolder(ResourceLocation id, Supplier<? extends T> factory) {
		this.id = id;
		this.factory = factory;
	}

	/**
	 * Calls the factory; NeoForge's holder reads the registry instead.
	 */
	void bind() {
		this.value = this.factory.get();
	}

	public T get() {
		return Objects.requireNonNull(this.value, () -> "Trying to access unbound value: " + this.id);
	}
}
