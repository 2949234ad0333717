// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.List;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
	private final MinecraftServer server;

	public ServerLevel(MinecraftServer server) {
		super(false, null);

		this.server = server;
	}

	public MinecraftServer getServer() {
		return this.server;
	}

	/**
	 * This stub builds a new unmodifiable list from the entities on each call, while Minecraft
	 * returns its own live player list.
	 */
	public List<ServerPlayer> players() {
		return getEntities().stream().filter(ServerPlayer.class::isInstance).map(ServerPlayer.class::cast).toList();
	}
}
