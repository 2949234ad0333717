// Stand-in for Minecraft.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.*;

public class ArgumentTypeInfos {
	public static final Map<Class<?>, ArgumentTypeInfo<?, ?>> BY_CLASS = new HashMap<>();

	public static <A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>, I extends ArgumentTypeInfo<A, T>> I registerByClass(Class<A> argumentClass, I info) {
		BY_CLASS.put(argumentClass, info);

		return info;
	}
}
