// Stand-in for Minecraft.
package net.minecraft.advancements.critereon;

import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;

import net.minecraft.network.chat.Component;

public interface MinMaxBounds<T> {
	/**
	 * Literal text here; Minecraft uses a translatable message.
	 */
	SimpleCommandExceptionType ERROR_SWAPPED = new SimpleCommandExceptionType(Component.literal("Min cannot be bigger than max"));
}
