/*
 * Registers this mod's three packet types as clientbound and defines each as a record pairing a
 * type id with a stream codec. On arrival a packet does no work itself: receiveMessage hands a
 * task to the given work queue. That task passes the decoded particle builder, clear request or
 * sound builder to the client-side particle or sound handling.
 */
package net.tslat.tme.internal.networking;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.particles.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.world.entity.player.Player;
import net.tslat.tme.api.networking.*;
import net.tslat.tme.api.particle.ParticleBuilder;
import net.tslat.tme.api.sound.SoundBuilder;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.ClientParticleHandling;
import net.tslat.tme.internal.client.sound.ClientSoundHandling;

/**
 * This mod's own packets, all sent from the server to the client
 */
public final class TMENetworkHandler extends NetworkingHandler {
	@Override
	public void registerPackets(PacketSender.Registrar registrar) {
		// Only these three types are handed to the registrar, so a new packet record needs its own
		// registration line here.
		registrar.clientboundGameplay(ParticleBuilderPacket.TYPE, ParticleBuilderPacket.CODEC);
		registrar.clientboundGameplay(ClearParticlesPacket.TYPE, ClearParticlesPacket.CODEC);
		registrar.clientboundGameplay(SoundBuilderPacket.TYPE, SoundBuilderPacket.CODEC);
	}

	public record ParticleBuilderPacket(ParticleBuilder particleBuilder) implements TMEModPacket {
		public static final Type<ParticleBuilderPacket> TYPE = new Type<>(TMEConstants.id("particle_builder"));
		/**
		 * The packet is just the builder: its codec maps the builder's own codec to and from the
		 * record.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, ParticleBuilderPacket> CODEC = ParticleBuilder.STREAM_CODEC.map(ParticleBuilderPacket::new, ParticleBuilderPacket::particleBuilder);

		@Override
		public Type<ParticleBuilderPacket> type() {
			return TYPE;
		}

		@Override
		public void receiveMessage(Player sender, Consumer<Runnable> workQueue) {
			// Spawning is deferred by handing it to the queue rather than running it inside
			// receiveMessage.
			workQueue.accept(() -> ClientParticleHandling.addParticleBuilder(this.particleBuilder));
		}
	}

	// A replacement is handed the cleared particles' positions and spawned there
	public record ClearParticlesPacket(Optional<ParticleOptions> particleType, Optional<ParticleBuilder> replacement) implements TMEModPacket {
		public static final Type<ClearParticlesPacket> TYPE = new Type<>(TMEConstants.id("clear_particles"));
		/**
		 * Each field is written as an optional, type first and replacement second, and is read
		 * back in that order.
		 */
		public static final StreamCodec<RegistryFriendlyByteBuf, ClearParticlesPacket> CODEC = StreamCodec.composite(
				ByteBufCodecs.optional(ParticleTypes.STREAM_CODEC), ClearParticlesPacket::particleType,
				ByteBufCodecs.optional(ParticleBuilder.STREAM_CODEC), ClearParticlesPacket::replacement,
				ClearParticlesPacket::new);

		@Override
		public Type<ClearParticlesPacket> type() {
			return TYPE;
		}

		@Override
		public void receiveMessage(Player sender, Consumer<Runnable> workQueue) {
			workQueue.accept(() -> {
				if (this.replacement.isPresent()) {
					// A replacement needs a particle type: if one arrives without it, orElseThrow
					// throws NoSuchElementException inside the queued task.
					ClientParticleHandling.replaceParticles(this.particleType.orElseThrow(), this.replacement.get());
				}
				else {
					// With no replacement, an absent type reaches clearParticles as null.
					ClientParticleHandling.clearParticles(this.particleType.orElse(null));
				}
			});
		}
	}

	public record SoundBuilderPacket(SoundBuilder soundBuilder) implements TMEModPacket {
		public static final Type<SoundBuilderPacket> TYPE = new Type<>(TMEConstants.id("sound_builder"));
		public static final StreamCodec<RegistryFriendlyByteBuf, SoundBuilderPacket> CODEC = SoundBuilder.STREAM_CODEC.map(SoundBuilderPacket::new, SoundBuilderPacket::soundBuilder);

		@Override
		public Type<SoundBuilderPacket> type() {
			return TYPE;
		}

		@Override
		public void receiveMessage(Player sender, Consumer<Runnable> workQueue) {
			workQueue.accept(() -> ClientSoundHandling.playSound(this.soundBuilder));
		}
	}
}
