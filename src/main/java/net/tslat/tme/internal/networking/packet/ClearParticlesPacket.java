package net.tslat.tme.internal.networking.packet;

import java.util.Optional;
import java.util.function.Consumer;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;
import net.tslat.tme.api.networking.TMEModPacket;
import net.tslat.tme.api.particle.ParticleBuilder;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.ClientParticleHandling;

/**
 * Clears the client's particles: all of them, or only those of particleType. With a replacement, the cleared
 * particles' positions are handed to it and it is spawned there.
 */
public record ClearParticlesPacket(Optional<ParticleOptions> particleType, Optional<ParticleBuilder> replacement) implements TMEModPacket {
	public static final Type<ClearParticlesPacket> TYPE = new Type<>(TMEConstants.id("clear_particles"));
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
				ClientParticleHandling.replaceParticles(this.particleType.orElseThrow(), this.replacement.get());
			}
			else {
				ClientParticleHandling.clearParticles(this.particleType.orElse(null));
			}
		});
	}
}
