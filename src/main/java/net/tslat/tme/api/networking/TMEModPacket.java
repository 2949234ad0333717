package net.tslat.tme.api.networking;

import java.util.function.Consumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/**
 * A gameplay packet, handled on whichever side receives it
 */
public interface TMEModPacket extends CustomPacketPayload {
	// sender is the player on the other end; workQueue runs work on the main thread
	void receiveMessage(Player sender, Consumer<Runnable> workQueue);
}
