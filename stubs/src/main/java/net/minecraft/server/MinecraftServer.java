// Stand-in for Minecraft.
package net.minecraft.server;

import java.util.*;

import net.minecraft.server.level.ServerLevel;

public class MinecraftServer {
	private final List<ServerLevel> levels = new ArrayList<>();

	/**
	 * No such method in Minecraft, which creates its levels itself.
	 */
	public ServerLevel createLevel() {
		ServerLevel level = new ServerLevel(this);

		this.levels.add(level);

		return level;
	}

	public Iterable<ServerLevel> getAllLevels() {
		return this.levels;
	}
}
