// Stand-in for NeoForge.
package net.neoforged.neoforge.network.handling;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ConfigurationTask;
import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
	Player player();

	/**
	 * Returns nothing here; NeoForge's returns a future for the queued work.
	 */
	void enqueueWork(Runnable task);

	void reply(CustomPacketPayload payload);

	void finishCurrentTask(ConfigurationTask.Type type);

	void disconnect(Component reason);
}
