package net.tslat.tme;

import io.netty.handler.codec.DecoderException;
import io.netty.handler.codec.EncoderException;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.OptionalDouble;
import java.util.OptionalInt;

import org.apache.commons.lang3.mutable.MutableFloat;
import org.apache.commons.lang3.tuple.ImmutableTriple;
import org.junit.jupiter.api.Test;

import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.util.valueproviders.UniformFloat;
import net.minecraft.util.valueproviders.UniformInt;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.util.StreamCodecUtil;

import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

class NetworkingTest {
	private final Host host = Host.current();

	@Test
	void eachSendReachesThePlayersItNames() {
		final ServerPlayer far = new ServerPlayer(this.host.level, "Far");
		final List<String> farReceived = new ArrayList<>();
		final Entity nearEntity = new Entity(this.host.level);
		final Entity farEntity = new Entity(this.host.level);
		final OtherMod.Handler network = OtherMod.network;

		far.setPos(1000, 64, 1000);
		farEntity.setPos(1000, 64, 1010);
		far.connection = payload -> farReceived.add(((OtherMod.Ping)payload).text());
		List.of(far, nearEntity, farEntity).forEach(this.host.level::addFreshEntity);
		nearEntity.discard();
		OtherMod.RECEIVED.clear();

		network.sendToServer(new OtherMod.Ping("server"));
		network.sendToPlayer(new OtherMod.Ping("player"), far);
		network.sendToAllPlayers(new OtherMod.Ping("all"));
		network.sendToAllPlayersInWorld(new OtherMod.Ping("world"), this.host.level);
		network.sendToAllPlayersNearby(new OtherMod.Ping("nearby"), this.host.level, new Vec3(0, 64, 10), 16);
		network.sendToAllPlayersTrackingEntity(new OtherMod.Ping("entity"), farEntity);
		network.sendToAllPlayersTrackingEntity(new OtherMod.Ping("self"), far);
		network.sendToAllPlayersTrackingEntity(new OtherMod.Ping("dead entity"), nearEntity);
		network.sendToAllPlayersTrackingChunk(new OtherMod.Ping("chunk"), this.host.level, new ChunkPos(0, 0));
		network.sendToAllPlayersTrackingBlock(new OtherMod.Ping("block"), this.host.level, new BlockPos(1000, 64, 1000));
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

	@Test
	void streamCodecUtilWritesAndReadsBack() {
		final Vec3 vec = new Vec3(1, -2.5, 3);
		final NonNullList<Integer> list = NonNullList.withSize(3, 0);
		final Map<Integer, String> map = new LinkedHashMap<>(Map.of(1, "a", 2, "bb"));

		list.set(1, 7);
		assertEquals(vec, roundTrip(StreamCodecUtil.VEC3, vec));
		assertEquals(new AABB(0, 1, 2, 3, 4, 5), roundTrip(StreamCodecUtil.AABB, new AABB(3, 4, 5, 0, 1, 2)));
		assertEquals(OptionalDouble.of(2.5), roundTrip(StreamCodecUtil.OPTIONALDOUBLE, OptionalDouble.of(2.5)));
		assertEquals(OptionalInt.empty(), roundTrip(StreamCodecUtil.OPTIONALINT, OptionalInt.empty()));
		assertEquals(new MutableFloat(1.5f), roundTrip(StreamCodecUtil.MUTABLE_FLOAT, new MutableFloat(1.5f)));
		assertEquals(3.5f, roundTrip(StreamCodecUtil.FLOAT_PROVIDER, UniformFloat.of(1, 3.5f)).getMaxValue());
		assertEquals(-4, roundTrip(StreamCodecUtil.INT_PROVIDER, UniformInt.of(-4, 4)).getMinValue());
		assertEquals(SoundSource.PLAYERS, roundTrip(StreamCodecUtil.enumCodec(SoundSource.class), SoundSource.PLAYERS));
		assertEquals(com.mojang.datafixers.util.Pair.of(1, 2.0), roundTrip(StreamCodecUtil.pair(ByteBufCodecs.INT, ByteBufCodecs.DOUBLE), com.mojang.datafixers.util.Pair.of(1, 2.0)));
		assertEquals(ImmutableTriple.of(1, true, 2f), roundTrip(StreamCodecUtil.triple(ImmutableTriple::of, ByteBufCodecs.INT, ByteBufCodecs.BOOL, ByteBufCodecs.FLOAT), ImmutableTriple.of(1, true, 2f)));
		assertEquals(TagKey.create(Registries.COMMAND_ARGUMENT_TYPE, ResourceLocation.parse("a:b")), roundTrip(StreamCodecUtil.tagKey(Registries.COMMAND_ARGUMENT_TYPE), TagKey.create(Registries.COMMAND_ARGUMENT_TYPE, ResourceLocation.parse("a:b"))));
		assertEquals(list, roundTrip(StreamCodecUtil.nonNullList(ByteBufCodecs.VAR_INT.cast(), 0), list));
		assertEquals("x", roundTrip(StreamCodecUtil.weakReference(ByteBufCodecs.STRING_UTF8), new WeakReference<>("x")).get());
		assertNull(roundTrip(StreamCodecUtil.weakReference(ByteBufCodecs.STRING_UTF8), new WeakReference<>(null)).get());
		assertEquals(map, roundTrip(ByteBufCodecs.STRING_UTF8.apply(StreamCodecUtil.<io.netty.buffer.ByteBuf, Integer, String, Map<Integer, String>>dispatchedMap(LinkedHashMap::new, String::length)), map));
		assertEquals(-3, roundTrip(StreamCodecUtil.alternative(value -> value >= 0, ByteBufCodecs.VAR_INT, ByteBufCodecs.INT), -3));
		assertEquals(7, roundTrip(StreamCodecUtil.alternative(value -> value < 0, ByteBufCodecs.INT, value -> value < 5, ByteBufCodecs.VAR_INT, ByteBufCodecs.INT), 7));
		assertEquals(9, roundTrip(StreamCodecUtil.alternative(value -> false, ByteBufCodecs.INT, value -> false, ByteBufCodecs.INT, value -> value > 5, ByteBufCodecs.VAR_INT, ByteBufCodecs.INT), 9));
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
