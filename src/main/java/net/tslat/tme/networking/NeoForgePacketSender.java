/*
 * Implements PacketSender on top of NeoForge's PacketDistributor. Each method maps one audience (a
 * single player, the server, everyone, a dimension, a radius, an entity's trackers or a chunk's
 * trackers) onto the matching distributor call. The record has no state. Entity-targeted sends
 * route dead entities through their block position instead of the entity itself.
 */
package net.tslat.tme.networking;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.network.PacketDistributor;
import net.tslat.tme.api.networking.TMEModPacket;
import net.tslat.tme.internal.networking.PacketSender;

public record NeoForgePacketSender() implements PacketSender {
	@Override
	public void sendToPlayer(TMEModPacket packet, ServerPlayer player) {
		PacketDistributor.sendToPlayer(player, packet);
	}

	@Override
	public void sendToServer(TMEModPacket packet) {
		PacketDistributor.sendToServer(packet);
	}

	@Override
	public void sendToAllPlayers(TMEModPacket packet) {
		PacketDistributor.sendToAllPlayers(packet);
	}

	@Override
	public void sendToAllPlayersInWorld(TMEModPacket packet, ServerLevel level) {
		PacketDistributor.sendToPlayersInDimension(level, packet);
	}

	@Override
	public void sendToAllPlayersNearby(TMEModPacket packet, ServerLevel level, Vec3 center, double radius) {
		// The null excluded player means nobody inside the radius is skipped.
		PacketDistributor.sendToPlayersNear(level, null, center.x, center.y, center.z, radius, packet);
	}

	@Override
	public void sendToAllPlayersTrackingEntity(TMEModPacket packet, Entity entity) {
		// A dead entity on a server level is sent through the block it occupies, so the audience
		// becomes the players tracking that position. Otherwise the method falls through to the
		// entity-based sends.
		if (!entity.isAlive() && entity.level() instanceof ServerLevel level) {
			sendToAllPlayersTrackingBlock(packet, level, entity.blockPosition());

			return;
		}

		// The AndSelf variant is used for players so the player receives the packet as well as
		// those tracking them.
		if (entity instanceof Player) {
			PacketDistributor.sendToPlayersTrackingEntityAndSelf(entity, packet);
		} else {
			PacketDistributor.sendToPlayersTrackingEntity(entity, packet);
		}
	}

	@Override
	public void sendToAllPlayersTrackingChunk(TMEModPacket packet, ServerLevel level, ChunkPos chunkPos) {
		PacketDistributor.sendToPlayersTrackingChunk(level, chunkPos, packet);
	}
}
