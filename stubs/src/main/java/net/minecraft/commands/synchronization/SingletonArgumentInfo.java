// Stand-in for Minecraft.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Supplier;

public class SingletonArgumentInfo<A extends ArgumentType<?>> implements ArgumentTypeInfo<A, SingletonArgumentInfo<A>.Template> {
	/**
	 * This stub keeps a public Supplier, while Minecraft keeps a private function of the command
	 * build context.
	 */
	public final Supplier<A> constructor;

	private SingletonArgumentInfo(Supplier<A> constructor) {
		this.constructor = constructor;
	}

	public static <T extends ArgumentType<?>> SingletonArgumentInfo<T> contextFree(Supplier<T> constructor) {
		return new SingletonArgumentInfo<>(constructor);
	}

	public final class Template implements ArgumentTypeInfo.Template<A> {
	}
}
