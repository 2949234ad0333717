/*
 * Reads the client's current level and its game time.
 */
package net.tslat.tme.api.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

import org.jetbrains.annotations.Nullable;

/**
 * Client-side helpers
 */
public final class ClientUtil {
	@Nullable
	public static ClientLevel getClientLevel() {
		return Minecraft.getInstance().level;
	}

	public static int getGameTick() {
		// Game time is a long, and the cast keeps only its low 32 bits.
		return (int)getClientLevel().getGameTime();
	}
}
