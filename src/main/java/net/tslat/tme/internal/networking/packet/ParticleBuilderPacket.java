package net.tslat.tme.internal.networking.packet;

import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;
import net.tslat.tme.api.networking.TMEModPacket;
import net.tslat.tme.api.particle.ParticleBuilder;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.ClientParticleHandling;

/**
 * Spawns a particle builder on the client
 */
public record ParticleBuilderPacket(ParticleBuilder particleBuilder) implements TMEModPacket {
	public static final Type<ParticleBuilderPacket> TYPE = new Type<>(TMEConstants.id("particle_builder"));
	public static final StreamCodec<RegistryFriendlyByteBuf, ParticleBuilderPacket> CODEC = ParticleBuilder.STREAM_CODEC.map(ParticleBuilderPacket::new, ParticleBuilderPacket::particleBuilder);

	@Override
	public Type<ParticleBuilderPacket> type() {
		return TYPE;
	}

	@Override
	public void receiveMessage(Player sender, Consumer<Runnable> workQueue) {
		workQueue.accept(() -> ClientParticleHandling.addParticleBuilder(this.particleBuilder));
	}
}
