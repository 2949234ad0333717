// Stand-in for Minecraft.
package net.minecraft.server.level;

import java.util.function.Consumer;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
	/**
	 * These consumers do nothing by default, while Minecraft sends payloads and messages over the
	 * player's network connection.
	 */
	public Consumer<CustomPacketPayload> connection = payload -> {};
	public Consumer<Component> chat = message -> {};

	public ServerPlayer(ServerLevel level, String name) {
		super(level, name);
	}

	public void sendSystemMessage(Component message) {
		this.chat.accept(message);
	}

	public CommandSourceStack createCommandSourceStack() {
		return new CommandSourceStack(this, (ServerLevel)level());
	}
}
