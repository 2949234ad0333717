// Stand-in for Minecraft.
package net.minecraft.commands;

import java.util.function.Supplier;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
	private final Entity entity;
	private final ServerLevel level;

	public CommandSourceStack(Entity entity, ServerLevel level) {
		this.entity = entity;
		this.level = level;
	}

	public Entity getEntity() {
		return this.entity;
	}

	public ServerLevel getLevel() {
		return this.level;
	}

	public Vec3 getPosition() {
		return this.entity.position();
	}

	public EntityAnchorArgument.Anchor getAnchor() {
		return EntityAnchorArgument.Anchor.FEET;
	}

	/**
	 * The broadcast flag is ignored and only a player source gets the message, unlike Minecraft.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcast) {
		if (this.entity instanceof ServerPlayer player)
			player.sendSystemMessage(message.get());
	}
}
