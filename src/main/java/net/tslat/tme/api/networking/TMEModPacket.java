package net.tslat.tme.api.networking;

import java.util.function.Consumer;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

/**
 * A gameplay packet, handled on whichever side receives it
 */
public interface TMEModPacket extends CustomPacketPayload {
	/**
	 * sender is the player on the other end (on the client, the client's own player). Work that touches the game
	 * goes through workQueue, which runs it on the main thread.
	 */
	void receiveMessage(Player sender, Consumer<Runnable> workQueue);
}
