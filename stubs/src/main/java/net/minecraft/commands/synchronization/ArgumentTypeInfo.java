// Stand-in for Minecraft.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

/**
 * This stub declares no methods, while Minecraft's interface and its Template declare
 * serialization and unpacking methods.
 */
public interface ArgumentTypeInfo<A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> {
	interface Template<A extends ArgumentType<?>> {
	}
}
