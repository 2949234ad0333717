/*
 * Base class for a mod's own packet set. A subclass declares its packets in registerPackets, and
 * registerNetworkingHandler hands it to the platform under an id. Unless a subclass overrides
 * them, every send method forwards unchanged to one shared PacketSender, so all handlers send
 * through that one implementation.
 */
package net.tslat.tme.api.networking;

import java.util.ServiceLoader;

import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.networking.PacketSender;

/**
 * A mod's own set of packets
 */
public abstract class NetworkingHandler implements PacketSender {
	/**
	 * Resolved during static initialisation as the first PacketSender service found. If none is on
	 * the classpath, get() throws NoSuchElementException and the class fails to initialise.
	 */
	private static final PacketSender SENDER = ServiceLoader.load(PacketSender.class).findFirst().get();

	/**
	 * Returns the same handler it was given, so the call can sit directly in a field initialiser.
	 */
	public static <H extends NetworkingHandler> H registerNetworkingHandler(String id, H handler) {
		TMEConstants.PLATFORM.registerNetworkingHandler(id, handler);

		return handler;
	}

	public abstract void registerPackets(PacketSender.Registrar registrar);

	@Override
	public void sendToPlayer(TMEModPacket packet, ServerPlayer player) {
		SENDER.sendToPlayer(packet, player);
	}

	@Override
	public void sendToServer(TMEModPacket packet) {
		SENDER.sendToServer(packet);
	}

	@Override
	public void sendToAllPlayers(TMEModPacket packet) {
		SENDER.sendToAllPlayers(packet);
	}

	@Override
	public void sendToAllPlayersInWorld(TMEModPacket packet, ServerLevel level) {
		SENDER.sendToAllPlayersInWorld(packet, level);
	}

	@Override
	public void sendToAllPlayersNearby(TMEModPacket packet, ServerLevel level, Vec3 center, double radius) {
		SENDER.sendToAllPlayersNearby(packet, level, center, radius);
	}

	@Override
	public void sendToAllPlayersTrackingEntity(TMEModPacket packet, Entity entity) {
		SENDER.sendToAllPlayersTrackingEntity(packet, entity);
	}

	@Override
	public void sendToAllPlayersTrackingChunk(TMEModPacket packet, ServerLevel level, ChunkPos chunkPos) {
		SENDER.sendToAllPlayersTrackingChunk(packet, level, chunkPos);
	}
}
