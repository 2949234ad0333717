package net.tslat.tme;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.*;

import java.lang.ref.WeakReference;
import java.util.*;
import java.util.function.Consumer;

import org.junit.jupiter.api.Test;

import net.minecraft.core.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.valueproviders.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.tslat.tme.api.networking.*;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.networking.PacketSender;

import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

class NetworkingTest {
	// Another mod that uses the networking API; the host constructs it with the project's own mods
	@Mod("othermod")
	public static final class OtherMod extends NetworkingHandler {
		private static final List<String> RECEIVED = new ArrayList<>();
		private static OtherMod network;

		public OtherMod(IEventBus modBus, ModContainer modContainer) {
			network = NetworkingHandler.registerNetworkingHandler("othermod", this);
		}

		@Override
		public void registerPackets(PacketSender.Registrar registrar) {
			registrar.bidirectionalGameplay(Ping.TYPE, Ping.CODEC);
		}
	}

	private record Ping(String text) implements TMEModPacket {
		static final Type<Ping> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("othermod", "ping"));
		static final StreamCodec<ByteBuf, Ping> CODEC = ByteBufCodecs.STRING_UTF8.map(Ping::new, Ping::text);

		@Override
		public Type<Ping> type() {
			return TYPE;
		}

		@Override
		public void receiveMessage(Player sender, Consumer<Runnable> workQueue) {
			workQueue.accept(() -> OtherMod.RECEIVED.add(this.text + " to " + sender.getScoreboardName()));
		}
	}

	@Test
	void eachSendReachesThePlayersItNames() {
		final Host host = Host.current();
		final ServerPlayer far = new ServerPlayer(host.level, "Far");
		final List<String> farReceived = new ArrayList<>();
		final Entity deadEntity = new Entity(host.level);
		final Entity farEntity = new Entity(host.level);
		final OtherMod network = OtherMod.network;

		far.setPos(1000, 64, 1000);
		farEntity.setPos(1000, 64, 1010);
		far.connection = payload -> farReceived.add(((Ping)payload).text());
		List.of(far, deadEntity, farEntity).forEach(host.level::addFreshEntity);
		deadEntity.discard();
		OtherMod.RECEIVED.clear();

		network.sendToServer(new Ping("server"));
		network.sendToPlayer(new Ping("player"), far);
		network.sendToAllPlayers(new Ping("all"));
		network.sendToAllPlayersInWorld(new Ping("world"), host.level);
		network.sendToAllPlayersNearby(new Ping("nearby"), host.level, new Vec3(0, 64, 10), 16);
		network.sendToAllPlayersTrackingEntity(new Ping("entity"), farEntity);
		network.sendToAllPlayersTrackingEntity(new Ping("self"), far);
		network.sendToAllPlayersTrackingEntity(new Ping("dead entity"), deadEntity);
		network.sendToAllPlayersTrackingChunk(new Ping("chunk"), host.level, new ChunkPos(0, 0));
		network.sendToAllPlayersTrackingBlock(new Ping("block"), host.level, new BlockPos(1000, 64, 1000));
		far.discard();
		farEntity.discard();

		assertEquals(List.of("server to Dev", "all to Dev", "world to Dev", "nearby to Dev", "dead entity to Dev", "chunk to Dev"), OtherMod.RECEIVED);
		assertEquals(List.of("player", "all", "world", "entity", "self", "block"), farReceived);
	}

	private static <T> T roundTrip(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, T value) {
		final RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();

		codec.encode(buffer, value);

		final T read = codec.decode(buffer);

		assertFalse(buffer.isReadable());

		return read;
	}

	// The codecs that the project's own packets do not already go through
	@Test
	void streamCodecUtilWritesAndReadsBack() {
		final NonNullList<Integer> list = NonNullList.withSize(3, 0);

		list.set(1, 7);
		assertEquals(3.5f, roundTrip(StreamCodecUtil.FLOAT_PROVIDER, UniformFloat.of(1, 3.5f)).getMaxValue());
		assertEquals(-4, roundTrip(StreamCodecUtil.INT_PROVIDER, UniformInt.of(-4, 4)).getMinValue());
		assertEquals(OptionalDouble.of(2.5), roundTrip(StreamCodecUtil.OPTIONALDOUBLE, OptionalDouble.of(2.5)));
		assertEquals(list, roundTrip(StreamCodecUtil.nonNullList(ByteBufCodecs.VAR_INT.cast(), 0), list));
		assertEquals("x", roundTrip(StreamCodecUtil.weakReference(ByteBufCodecs.STRING_UTF8), new WeakReference<>("x")).get());
		assertEquals(7, roundTrip(StreamCodecUtil.alternative(value -> value < 0, ByteBufCodecs.INT, value -> value < 5, ByteBufCodecs.VAR_INT, ByteBufCodecs.INT), 7));
	}

	@Test
	void streamCodecUtilRefusesBadInput() {
		final RegistryFriendlyByteBuf negativeSize = new RegistryFriendlyByteBuf();
		final RegistryFriendlyByteBuf badIndex = new RegistryFriendlyByteBuf();

		negativeSize.writeVarInt(-1);
		badIndex.writeShort(3);
		assertThrows(DecoderException.class, () -> StreamCodecUtil.nonNullList(ByteBufCodecs.VAR_INT.cast(), 0).decode(negativeSize));
		assertThrows(IllegalStateException.class, () -> StreamCodecUtil.alternative(value -> true, ByteBufCodecs.INT, value -> true, ByteBufCodecs.INT, ByteBufCodecs.INT).decode(badIndex));
		assertThrows(EncoderException.class, () -> StreamCodecUtil.intProvider(0, 5).encode(new RegistryFriendlyByteBuf(), UniformInt.of(0, 6)));
	}
}
