package net.tslat.tme.internal.networking;

import net.tslat.tme.api.networking.NetworkingHandler;
import net.tslat.tme.internal.networking.packet.ClearParticlesPacket;
import net.tslat.tme.internal.networking.packet.ParticleBuilderPacket;
import net.tslat.tme.internal.networking.packet.SoundBuilderPacket;

/**
 * This mod's own packets, all sent from the server to the client
 */
public final class TMENetworkHandler extends NetworkingHandler {
	@Override
	public void registerPackets(PacketSender.Registrar registrar) {
		registrar.clientboundGameplay(ParticleBuilderPacket.TYPE, ParticleBuilderPacket.CODEC);
		registrar.clientboundGameplay(ClearParticlesPacket.TYPE, ClearParticlesPacket.CODEC);
		registrar.clientboundGameplay(SoundBuilderPacket.TYPE, SoundBuilderPacket.CODEC);
	}
}
