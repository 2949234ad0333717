/*
 * Adapts PacketSender.Registrar onto a NeoForge PayloadRegistrar. Each method registers a payload
 * type and codec for one direction and network phase, and installs a handler that passes the
 * decoded payload to the packet's own receiveMessage. Gameplay packets receive the context player
 * and a way to queue work. Configuration packets instead receive callbacks to reply, finish the
 * current configuration task, or disconnect. The record holds only the registrar it wraps, so the
 * caller must obtain that registrar before calling these methods.
 */
package net.tslat.tme.networking;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import net.tslat.tme.api.networking.MultiloaderConfigurationPacket;
import net.tslat.tme.api.networking.TMEModPacket;
import net.tslat.tme.internal.networking.PacketSender;

public record NeoForgePacketRegistrar(PayloadRegistrar registrar) implements PacketSender.Registrar {
	@Override
	public <B extends ByteBuf, P extends TMEModPacket> void serverboundGameplay(CustomPacketPayload.Type<P> packetType, StreamCodec<B, P> codec) {
		// Passing context::enqueueWork rather than running work here lets the packet choose which
		// of its steps are deferred to the game thread.
		this.registrar.playToServer(packetType, codec, (payload, context) -> payload.receiveMessage(context.player(), context::enqueueWork));
	}

	@Override
	public <B extends ByteBuf, P extends TMEModPacket> void clientboundGameplay(CustomPacketPayload.Type<P> packetType, StreamCodec<B, P> codec) {
		this.registrar.playToClient(packetType, codec, (payload, context) -> payload.receiveMessage(context.player(), context::enqueueWork));
	}

	@Override
	public <B extends ByteBuf, P extends TMEModPacket> void bidirectionalGameplay(CustomPacketPayload.Type<P> packetType, StreamCodec<B, P> codec) {
		// One handler serves both directions, so receiveMessage must handle whichever side's
		// player the context supplies.
		this.registrar.playBidirectional(packetType, codec, (payload, context) -> payload.receiveMessage(context.player(), context::enqueueWork));
	}

	@Override
	public <B extends ByteBuf, P extends MultiloaderConfigurationPacket> void serverboundConfiguration(CustomPacketPayload.Type<P> packetType, StreamCodec<B, P> codec) {
		// No player is supplied in the configuration phase. reply answers on the same connection,
		// finishCurrentTask ends the configuration task the packet belongs to, and disconnect
		// drops the connection.
		this.registrar.configurationToServer(packetType, codec, (payload, context) -> payload.receiveMessage(context::reply, context::finishCurrentTask, context::disconnect));
	}

	@Override
	public <B extends ByteBuf, P extends MultiloaderConfigurationPacket> void clientboundConfiguration(CustomPacketPayload.Type<P> packetType, StreamCodec<B, P> codec) {
		this.registrar.configurationToClient(packetType, codec, (payload, context) -> payload.receiveMessage(context::reply, context::finishCurrentTask, context::disconnect));
	}

	@Override
	public <B extends ByteBuf, P extends MultiloaderConfigurationPacket> void bidirectionalConfiguration(CustomPacketPayload.Type<P> packetType, StreamCodec<B, P> codec) {
		// Same callbacks as the one-way configuration registrations, so one packet class can
		// handle the exchange on either side.
		this.registrar.configurationBidirectional(packetType, codec, (payload, context) -> payload.receiveMessage(context::reply, context::finishCurrentTask, context::disconnect));
	}
}
