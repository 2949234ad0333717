/*
 * Declares how this mod's packets reach their receivers: one send method per route, from a single
 * player or the server up to every player tracking an entity or chunk. A nested Registrar declares
 * packet types and their codecs by direction and by phase. Implementations supply every route
 * except block tracking, which is built on chunk tracking.
 */
package net.tslat.tme.internal.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.core.BlockPos;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.networking.*;

/**
 * Sends packets to the players a call names, on whatever platform runs the game
 */
public interface PacketSender {
	void sendToPlayer(TMEModPacket packet, ServerPlayer player);

	void sendToServer(TMEModPacket packet);

	void sendToAllPlayers(TMEModPacket packet);

	void sendToAllPlayersInWorld(TMEModPacket packet, ServerLevel level);

	void sendToAllPlayersNearby(TMEModPacket packet, ServerLevel level, Vec3 center, double radius);

	void sendToAllPlayersTrackingEntity(TMEModPacket packet, Entity entity);

	void sendToAllPlayersTrackingChunk(TMEModPacket packet, ServerLevel level, ChunkPos chunkPos);

	default void sendToAllPlayersTrackingBlock(TMEModPacket packet, ServerLevel level, BlockPos pos) {
		// A block's position is reduced to its chunk, so every player tracking that whole chunk
		// receives the packet; for example, block (17, 64, -1) falls in chunk (1, -1).
		sendToAllPlayersTrackingChunk(packet, level, new ChunkPos(pos));
	}

	/**
	 * Gameplay methods take TMEModPacket types and configuration methods take
	 * MultiloaderConfigurationPacket types.
	 */
	interface Registrar {
		<B extends ByteBuf, P extends TMEModPacket> void serverboundGameplay(CustomPacketPayload.Type<P> packetType, StreamCodec<B, P> codec);

		<B extends ByteBuf, P extends TMEModPacket> void clientboundGameplay(CustomPacketPayload.Type<P> packetType, StreamCodec<B, P> codec);

		<B extends ByteBuf, P extends TMEModPacket> void bidirectionalGameplay(CustomPacketPayload.Type<P> packetType, StreamCodec<B, P> codec);

		<B extends ByteBuf, P extends MultiloaderConfigurationPacket> void serverboundConfiguration(CustomPacketPayload.Type<P> packetType, StreamCodec<B, P> codec);

		<B extends ByteBuf, P extends MultiloaderConfigurationPacket> void clientboundConfiguration(CustomPacketPayload.Type<P> packetType, StreamCodec<B, P> codec);

		<B extends ByteBuf, P extends MultiloaderConfigurationPacket> void bidirectionalConfiguration(CustomPacketPayload.Type<P> packetType, StreamCodec<B, P> codec);
	}
}
