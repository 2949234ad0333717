package net.tslat.tme.api.networking;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.network.ConfigurationTask;

/**
 * A packet of the configuration phase, before the player joins the world
 */
public interface MultiloaderConfigurationPacket extends CustomPacketPayload {
	void receiveMessage(Consumer<CustomPacketPayload> reply, Consumer<ConfigurationTask.Type> finishTask, Consumer<Component> disconnect);
}
