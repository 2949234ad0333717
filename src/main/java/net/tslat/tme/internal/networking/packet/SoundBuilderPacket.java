package net.tslat.tme.internal.networking.packet;

import java.util.function.Consumer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.entity.player.Player;
import net.tslat.tme.api.networking.TMEModPacket;
import net.tslat.tme.api.sound.SoundBuilder;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.sound.ClientSoundHandling;

/**
 * Plays a sound builder on the client
 */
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
