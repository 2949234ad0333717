// Stand-in for Minecraft.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Supplier;

import net.minecraft.commands.CommandBuildContext;

public class SingletonArgumentInfo<A extends ArgumentType<?>> implements ArgumentTypeInfo<A, SingletonArgumentInfo<A>.Template> {
	private final Template template;

	private SingletonArgumentInfo(Supplier<A> constructor) {
		this.template = new Template(constructor);
	}

	public static <T extends ArgumentType<?>> SingletonArgumentInfo<T> contextFree(Supplier<T> constructor) {
		return new SingletonArgumentInfo<>(constructor);
	}

	@Override
	public Template unpack(A argument) {
		return this.template;
	}

	public final class Template implements ArgumentTypeInfo.Template<A> {
		private final Supplier<A> constructor;

		private Template(Supplier<A> constructor) {
			this.constructor = constructor;
		}

		@Override
		public A instantiate(CommandBuildContext context) {
			return this.constructor.get();
		}
	}
}
