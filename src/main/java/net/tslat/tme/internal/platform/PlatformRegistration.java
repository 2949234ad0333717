/*
 * Declares a hook that registers a Brigadier command argument type under a string id and returns a
 * supplier for its argument info.
 */
package net.tslat.tme.internal.platform;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Supplier;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;

public interface PlatformRegistration {
	<O, T extends ArgumentType<O>, P extends ArgumentTypeInfo.Template<T>, I extends ArgumentTypeInfo<T, P>> Supplier<I> registerCommandArgument(String id, Class<T> argClass, Supplier<I> argInfo);
}
