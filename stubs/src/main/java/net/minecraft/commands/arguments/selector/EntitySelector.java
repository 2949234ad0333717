// Stand-in for Minecraft.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.world.entity.Entity;

// @s is the source, @p the nearest player, @e the nearest entity; anything else is a player's name.
public record EntitySelector(String selector) {
	public Entity findSingleEntity(CommandSourceStack source) throws CommandSyntaxException {
		Stream<? extends Entity> candidates = switch (this.selector) {
			case "@s" -> Stream.ofNullable(source.getEntity());
			case "@p" -> source.getLevel().players().stream();
			case "@e" -> source.getLevel().getEntities().stream();
			default -> source.getLevel().players().stream().filter(player -> player.getScoreboardName().equals(this.selector));
		};

		return candidates.filter(Entity::isAlive).min(Comparator.comparingDouble(entity -> entity.position().distanceToSqr(source.getPosition()))).orElseThrow(EntityArgument.NO_ENTITIES_FOUND::create);
	}
}
