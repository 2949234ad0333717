// Stand-in for NeoForge.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

import standin.Host;

// Players track the chunks within VIEW_DISTANCE chunks of their own, and the entities in those chunks.
public final class PacketDistributor {
	public static final int VIEW_DISTANCE = 8;

	public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
		player.connection.accept(payload);
	}

	public static void sendToServer(CustomPacketPayload payload) {
		Host.current().sendToServer(payload);
	}

	public static void sendToAllPlayers(CustomPacketPayload payload) {
		ServerLifecycleHooks.getCurrentServer().getAllLevels().forEach(level -> sendToPlayersInDimension(level, payload));
	}

	public static void sendToPlayersInDimension(ServerLevel level, CustomPacketPayload payload) {
		level.players().forEach(player -> sendToPlayer(player, payload));
	}

	public static void sendToPlayersNear(ServerLevel level, ServerPlayer excluded, double x, double y, double z, double radius, CustomPacketPayload payload) {
		level.players().stream()
				.filter(player -> player != excluded && player.position().distanceToSqr(new net.minecraft.world.phys.Vec3(x, y, z)) < radius * radius)
				.forEach(player -> sendToPlayer(player, payload));
	}

	/**
	 * Counts a player as tracking when within VIEW_DISTANCE chunks; NeoForge asks the server's
	 * entity tracker, whose range depends on the entity type.
	 */
	public static void sendToPlayersTrackingEntity(Entity entity, CustomPacketPayload payload) {
		((ServerLevel)entity.level()).players().stream()
				.filter(player -> player != entity && player.chunkPosition().getChessboardDistance(entity.chunkPosition()) <= VIEW_DISTANCE)
				.forEach(player -> sendToPlayer(player, payload));
	}

	public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload) {
		sendToPlayersTrackingEntity(entity, payload);

		if (entity instanceof ServerPlayer player)
			sendToPlayer(player, payload);
	}

	public static void sendToPlayersTrackingChunk(ServerLevel level, ChunkPos chunkPos, CustomPacketPayload payload) {
		level.players().stream()
				.filter(player -> player.chunkPosition().getChessboardDistance(chunkPos) <= VIEW_DISTANCE)
				.forEach(player -> sendToPlayer(player, payload));
	}
}
