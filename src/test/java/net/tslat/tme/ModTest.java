/*
 * Tests the mod as loaded on the host: its registrations and platform helper, the server and
 * client tick schedulers, and sounds that pass through the play-sound event. It also covers the
 * NeoForge-backed platform hooks for multipart entities, mob griefing and explosions, the
 * networking API as used by a second mod, and the stream codec helpers. The tests share the host's
 * level, its server and its player, Dev, who stands at the origin. Listeners added to the NeoForge
 * event bus compare events against objects made in the same test, so they act only on those
 * objects.
 */
package net.tslat.tme;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.*;

import java.lang.ref.WeakReference;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.*;

import org.junit.jupiter.api.Test;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.commands.synchronization.*;
import net.minecraft.core.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.util.valueproviders.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;
import net.neoforged.neoforge.event.level.*;
import net.tslat.tme.api.networking.*;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.scheduling.TickScheduler;
import net.tslat.tme.api.sound.*;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.argument.ValueRangeArgument;
import net.tslat.tme.internal.networking.PacketSender;
import net.tslat.tme.internal.particle.property.ParticleProperty;
import net.tslat.tme.internal.particle.transition.ParticleTransitionWorker;
import net.tslat.tme.internal.platform.PlatformHelper;
import net.tslat.tme.internal.sound.BuildableMovingSoundInstance;
import net.tslat.tme.platform.NeoForgePlatformHelper;

import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

class ModTest {
	private final Host host = Host.current();

	@Test
	void theModLoadsOnTheHost() {
		// Both the common and the client entry points must be among the mods that the host
		// constructed.
		assertTrue(this.host.mods.stream().anyMatch(TME.class::isInstance));
		assertTrue(this.host.mods.stream().anyMatch(net.tslat.tme.client.TMEClient.class::isInstance));
		assertInstanceOf(NeoForgePlatformHelper.class, TMEConstants.PLATFORM);
		// Registry sizes for position generators, particle properties, transition workers and
		// sound instance types; adding a type to any of them means changing these counts.
		assertEquals(List.of(18, 8, 7, 1), List.of(PositionGenerator.TYPES.size(), ParticleProperty.TYPES.size(), ParticleTransitionWorker.TYPES.size(), BuildableSoundInstance.TYPES.size()));
		// Registered by class, so that the command tree can be sent with them
		assertEquals(ValueRangeArgument.Int.argument(), ((SingletonArgumentInfo<?>)ArgumentTypeInfos.BY_CLASS.get(ValueRangeArgument.Int.class)).constructor.get());
		// The sound builder packet's payload type must be registered under the mod's id.
		assertTrue(this.host.payloads.containsKey(TMEConstants.id("sound_builder")));
		assertEquals(List.of("Cleared particles"), this.host.command("/tme clear"));
	}

	@Test
	void scheduledTasksRunOnTheirTickUnlessTheSideStops() {
		final AtomicInteger runs = new AtomicInteger();
		final TickScheduler client = TickScheduler.createForClient();

		// The server task is due in 3 ticks and the client task in 1, so after 2 ticks only the
		// client task has run, and after the third tick both have.
		TMEConstants.SERVER_SCHEDULER.scheduleTask(3, runs::incrementAndGet);
		client.scheduleTask(1, runs::incrementAndGet);
		this.host.tick(2);
		assertEquals(1, runs.get());
		this.host.tick(1);
		assertEquals(2, runs.get());

		// Both sides schedule again, then the server stops and the player logs out before either
		// task is due; two more ticks run neither task, so the count stays at 2.
		TMEConstants.SERVER_SCHEDULER.scheduleTask(1, runs::incrementAndGet);
		client.scheduleTask(1, runs::incrementAndGet);
		this.host.stopServer();
		this.host.logOut();
		this.host.tick(2);
		assertEquals(2, runs.get());
	}

	@Test
	void soundsReachTheClientThroughThePlaySoundEvent() {
		// Three distinct events, which the listener below tells apart by identity.
		final SoundEvent bell = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("bell"));
		final SoundEvent cancelled = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("cancelled"));
		final SoundEvent louder = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("louder"));
		final List<SoundInstance> playing = this.host.client.getSoundManager().playing;

		// Cancels the 'cancelled' sound and swaps 'louder' for bell at volume 3, so the played
		// list shows the changed sound rather than the requested one.
		NeoForge.EVENT_BUS.addListener(PlayLevelSoundEvent.class, ev -> {
			ev.setCanceled(ev.getSound() == cancelled);

			if (ev.getSound() == louder) {
				ev.setSound(bell);
				ev.setNewVolume(3);
			}
		});
		new SoundBuilder(bell, new Vec3(1, 64, 0)).category(SoundSource.BLOCKS).pitch(2).play(this.host.level);
		new SoundBuilder(cancelled, new Vec3(1, 64, 0)).play(this.host.level);
		// Plays a moving instance with velocity (0.5, 0, -1), starting from (2, 64, 0).
		new SoundBuilder(louder, new Vec3(2, 64, 0)).soundInstance(new BuildableMovingSoundInstance(new Vec3(0.5, 0, -1))).play(this.host.level);
		// Out of the sound's range of the player
		new SoundBuilder(bell, new Vec3(0, 64, 17)).play(this.host.level);
		// Four client ticks, so the moving sound advances four times.
		this.host.tick(4);

		// The first bell keeps its category and its pitch of 2, at x 1 with the default volume of
		// 1.
		assertEquals(List.of(bell.getLocation(), 1d, SoundSource.BLOCKS, 1f, 2f), List.of(playing.get(0).getLocation(), playing.get(0).getX(), playing.get(0).getSource(), playing.get(0).getVolume(), playing.get(0).getPitch()));
		// The changed sound moves by its velocity each client tick
		assertEquals(List.of(bell.getLocation(), 3f, 4d, -4d), List.of(playing.get(1).getLocation(), playing.get(1).getVolume(), playing.get(1).getX(), playing.get(1).getZ()));
		// Only two sounds play: neither the cancelled one nor the one 17 blocks from the player
		// reaches the sound manager.
		assertEquals(2, playing.size());
	}

	/**
	 * Minimal multipart entity whose parts are assigned after construction, since each part takes
	 * its parent when it is created; it also reports that riders can interact with it.
	 */
	private static class Dragon extends Entity {
		private PartEntity<?>[] parts;

		Dragon(Level level) {
			super(level);
		}

		@Override
		public boolean isMultipartEntity() {
			return true;
		}

		@Override
		public PartEntity<?>[] getParts() {
			// Null until the test assigns the array.
			return this.parts;
		}

		@Override
		public boolean canRiderInteract() {
			return true;
		}
	}

	@Test
	void platformHooksAnswerThroughNeoForge() {
		final PlatformHelper platform = TMEConstants.PLATFORM;
		final RandomSource random = RandomSource.create(3);
		final Dragon dragon = new Dragon(this.host.level);
		final PartEntity<Dragon> head = new PartEntity<>(dragon);
		final PartEntity<Dragon> tail = new PartEntity<>(dragon);
		final Explosion cancelled = new Explosion();
		final BlockPos pos = new BlockPos(3, 60, 3);
		// Mutable, because the detonate hook removes entries from this list in place.
		final List<Entity> damaged = new ArrayList<>(List.of(dragon, this.host.player));

		// Moves the head away so that the two parts have different bounding boxes.
		head.setPos(20, 66, 22);
		dragon.parts = new PartEntity<?>[] {head, tail};
		List.of(dragon, head, tail).forEach(this.host.level::addFreshEntity);
		this.host.level.setBlock(pos, Blocks.STONE, 3);
		// Each listener ties a hook to a visible result: griefing is refused only for the dragon,
		// the 'cancelled' explosion's start is cancelled, knockback is doubled, and detonation
		// drops the dragon from the affected list.
		NeoForge.EVENT_BUS.addListener(EntityMobGriefingEvent.class, ev -> ev.setCanGrief(ev.getEntity() != dragon));
		NeoForge.EVENT_BUS.addListener(ExplosionEvent.Start.class, ev -> ev.setCanceled(ev.getExplosion() == cancelled));
		NeoForge.EVENT_BUS.addListener(ExplosionEvent.Knockback.class, ev -> ev.setKnockbackVelocity(ev.getKnockbackVelocity().scale(2)));
		NeoForge.EVENT_BUS.addListener(ExplosionEvent.Detonate.class, ev -> ev.getAffectedEntities().remove(dragon));

		assertSame(this.host.server, platform.getServer());
		// Twenty seeded draws for the dragon yield exactly the two part boxes and never the
		// dragon's own, while the player, having no parts, gives its own box.
		assertEquals(Set.of(head.getBoundingBox(), tail.getBoundingBox()), IntStream.range(0, 20).mapToObj(i -> platform.getRandomEntityBoundingBox(dragon, random)).collect(Collectors.toSet()));
		assertEquals(this.host.player.getBoundingBox(), platform.getRandomEntityBoundingBox(this.host.player, random));
		assertTrue(platform.getPartEntities(this.host.level).containsAll(List.of(head, tail)));
		// A part resolves to its parent, and an entity that is not a part resolves to itself.
		assertEquals(List.of(dragon, this.host.player), List.of(platform.getPartEntityOwner(tail), platform.getPartEntityOwner(this.host.player)));
		assertArrayEquals(new Entity[] {head, tail}, platform.getPartEntities(dragon));
		assertEquals(0, platform.getPartEntities(this.host.player).length);
		// A null entity gives true, which matches the listener's answer for anything other than
		// the dragon.
		assertEquals(List.of(false, true), List.of(platform.canMobGrief(this.host.level, dragon), platform.canMobGrief(this.host.level, null)));
		assertEquals(List.of(false, true), List.of(platform.checkExplosion(this.host.level, cancelled), platform.checkExplosion(this.host.level, new Explosion())));
		// The knockback listener doubles (1, 0, 0) to (2, 0, 0), even for the explosion whose
		// start was cancelled.
		assertEquals(new Vec3(2, 0, 0), platform.getExplosionKnockback(this.host.level, cancelled, dragon, new Vec3(1, 0, 0)));
		platform.onExplosionDetonate(this.host.level, cancelled, damaged, 4);
		assertEquals(List.of(this.host.player), damaged);
		// Stone may drop and air may not, at the same position.
		assertEquals(List.of(true, false), List.of(platform.canDropFromExplosion(this.host.level, Blocks.STONE, pos, cancelled), platform.canDropFromExplosion(this.host.level, Blocks.AIR, pos, cancelled)));
		// Exploding the stone removes it and leaves air at pos.
		platform.onBlockExploded(this.host.level, Blocks.STONE, pos, cancelled);
		assertSame(Blocks.AIR, this.host.level.getBlockState(pos));
		// The first entity is the rider and the second the vehicle: the dragon as vehicle allows
		// interaction, the player as vehicle does not.
		assertEquals(List.of(true, false), List.of(platform.canRiderInteractWithVehicle(this.host.player, dragon), platform.canRiderInteractWithVehicle(dragon, this.host.player)));
		// Removed so that later tests on the shared level do not see these entities.
		List.of(dragon, head, tail).forEach(Entity::discard);
	}

	// Another mod that uses the networking API; the host constructs it with the project's own mods
	@Mod("othermod")
	public static final class OtherMod extends NetworkingHandler {
		/**
		 * Filled through the receiving side's work queue; it is shared across tests and cleared
		 * before use.
		 */
		private static final List<String> RECEIVED = new ArrayList<>();
		/**
		 * The handler that registration returns, kept so the tests can send through it.
		 */
		private static OtherMod network;

		public OtherMod(IEventBus modBus, ModContainer modContainer) {
			// Registers this handler under the othermod namespace and keeps the returned handler.
			network = NetworkingHandler.registerNetworkingHandler("othermod", this);
		}

		@Override
		public void registerPackets(PacketSender.Registrar registrar) {
			// Ping can be sent to the server and to clients during gameplay.
			registrar.bidirectionalGameplay(Ping.TYPE, Ping.CODEC);
		}
	}

	private record Ping(String text) implements TMEModPacket {
		static final Type<Ping> TYPE = new Type<>(ResourceLocation.fromNamespaceAndPath("othermod", "ping"));
		/**
		 * A Ping is carried as its single UTF-8 string.
		 */
		static final StreamCodec<ByteBuf, Ping> CODEC = ByteBufCodecs.STRING_UTF8.map(Ping::new, Ping::text);

		@Override
		public Type<Ping> type() {
			return TYPE;
		}

		@Override
		public void receiveMessage(Player sender, Consumer<Runnable> workQueue) {
			// Queues the record of the text and the handling player's name rather than adding it
			// directly, so the entry appears only when the queue runs.
			workQueue.accept(() -> OtherMod.RECEIVED.add(this.text + " to " + sender.getScoreboardName()));
		}
	}

	@Test
	void eachSendReachesThePlayersItNames() {
		// A second player far from Dev; its connection records each payload's text instead of
		// sending it.
		final ServerPlayer far = new ServerPlayer(this.host.level, "Far");
		final List<String> farReceived = new ArrayList<>();
		final Entity deadEntity = new Entity(this.host.level);
		final Entity farEntity = new Entity(this.host.level);
		final OtherMod network = OtherMod.network;

		far.setPos(1000, 64, 1000);
		farEntity.setPos(1000, 64, 1010);
		far.connection = payload -> farReceived.add(((Ping)payload).text());
		List.of(far, deadEntity, farEntity).forEach(this.host.level::addFreshEntity);
		// Discarded before any send, to pin down which players a removed entity's tracking send
		// reaches.
		deadEntity.discard();
		OtherMod.RECEIVED.clear();

		network.sendToServer(new Ping("server"));
		network.sendToPlayer(new Ping("player"), far);
		network.sendToAllPlayers(new Ping("all"));
		network.sendToAllPlayersInWorld(new Ping("world"), this.host.level);
		// The centre is 10 blocks from Dev with radius 16, so Dev is inside and Far, about 1000
		// blocks away, is not.
		network.sendToAllPlayersNearby(new Ping("nearby"), this.host.level, new Vec3(0, 64, 10), 16);
		network.sendToAllPlayersTrackingEntity(new Ping("entity"), farEntity);
		network.sendToAllPlayersTrackingEntity(new Ping("self"), far);
		network.sendToAllPlayersTrackingEntity(new Ping("dead entity"), deadEntity);
		network.sendToAllPlayersTrackingChunk(new Ping("chunk"), this.host.level, new ChunkPos(0, 0));
		network.sendToAllPlayersTrackingBlock(new Ping("block"), this.host.level, new BlockPos(1000, 64, 1000));
		far.discard();
		farEntity.discard();

		// Dev handles the send to the server and each broadcast that covers it: all, world,
		// nearby, the removed entity and chunk (0, 0); the sends aimed at Far or its area miss
		// Dev.
		assertEquals(List.of("server to Dev", "all to Dev", "world to Dev", "nearby to Dev", "dead entity to Dev", "chunk to Dev"), OtherMod.RECEIVED);
		// Far gets the direct send, the all and world broadcasts, the entity 10 blocks away, the
		// send tracking itself and the block at its own position, in send order.
		assertEquals(List.of("player", "all", "world", "entity", "self", "block"), farReceived);
	}

	// The codecs that the project's own packets do not already go through
	@Test
	void streamCodecUtilReadsBackWhatItWritesAndRefusesBadInput() {
		// One buffer carries all three values, so they must be decoded in the order they were
		// encoded.
		final RegistryFriendlyByteBuf buffer = new RegistryFriendlyByteBuf();
		// Three entries, each equal to 7.
		final NonNullList<Integer> list = NonNullList.withSize(3, 7);

		StreamCodecUtil.FLOAT_PROVIDER.encode(buffer, UniformFloat.of(1, 3.5f));
		StreamCodecUtil.nonNullList(ByteBufCodecs.VAR_INT.cast(), 0).encode(buffer, list);
		StreamCodecUtil.weakReference(ByteBufCodecs.STRING_UTF8).encode(buffer, new WeakReference<>("x"));
		// The uniform provider comes back with its upper bound of 3.5 unchanged.
		assertEquals(3.5f, StreamCodecUtil.FLOAT_PROVIDER.decode(buffer).getMaxValue());
		assertEquals(list, StreamCodecUtil.nonNullList(ByteBufCodecs.VAR_INT.cast(), 0).decode(buffer));
		assertEquals("x", StreamCodecUtil.weakReference(ByteBufCodecs.STRING_UTF8).decode(buffer).get());

		// Writes a var int of -1 followed by a short; the list decoder reads the -1 as its size
		// and fails.
		buffer.writeVarInt(-1).writeShort(3);
		assertThrows(DecoderException.class, () -> StreamCodecUtil.nonNullList(ByteBufCodecs.VAR_INT.cast(), 0).decode(buffer));
		assertThrows(IllegalStateException.class, () -> StreamCodecUtil.alternative(value -> true, ByteBufCodecs.INT, value -> true, ByteBufCodecs.INT, ByteBufCodecs.INT).decode(buffer));
		// A provider reaching 6 cannot be encoded against a limit of 0 to 5.
		assertThrows(EncoderException.class, () -> StreamCodecUtil.intProvider(0, 5).encode(buffer, UniformInt.of(0, 6)));
	}
}
