// Stand-in for Minecraft.
package net.minecraft.network.chat;

import com.mojang.brigadier.Message;

/**
 * This stub is a record, while Minecraft's Component is an interface.
 */
public record Component(String getString) implements Message {
	public static Component literal(String text) {
		return new Component(text);
	}
}
