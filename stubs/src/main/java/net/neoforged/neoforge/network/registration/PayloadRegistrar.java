// Stand-in for NeoForge.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.ByteBuf;

import java.util.Map;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
	private final Map<ResourceLocation, Registration<?>> registry;

	public PayloadRegistrar(Map<ResourceLocation, Registration<?>> registry) {
		this.registry = registry;
	}

	/**
	 * Records no phase or direction, and a repeated id replaces the earlier entry; NeoForge keeps
	 * both per registration and rejects duplicate ids.
	 */
	private <T extends CustomPacketPayload> PayloadRegistrar add(CustomPacketPayload.Type<T> type, StreamCodec<? extends ByteBuf, T> codec, IPayloadHandler<T> handler) {
		this.registry.put(type.id(), new Registration<>(codec, handler));

		return this;
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type, StreamCodec<? extends ByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(type, codec, handler);
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? extends ByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(type, codec, handler);
	}

	public <T extends CustomPacketPayload> PayloadRegistrar playBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? extends ByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(type, codec, handler);
	}

	public <T extends CustomPacketPayload> PayloadRegistrar configurationToClient(CustomPacketPayload.Type<T> type, StreamCodec<? extends ByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(type, codec, handler);
	}

	public <T extends CustomPacketPayload> PayloadRegistrar configurationToServer(CustomPacketPayload.Type<T> type, StreamCodec<? extends ByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(type, codec, handler);
	}

	public <T extends CustomPacketPayload> PayloadRegistrar configurationBidirectional(CustomPacketPayload.Type<T> type, StreamCodec<? extends ByteBuf, T> codec, IPayloadHandler<T> handler) {
		return add(type, codec, handler);
	}

	public record Registration<T extends CustomPacketPayload>(StreamCodec<? extends ByteBuf, T> codec, IPayloadHandler<T> handler) {}
}
