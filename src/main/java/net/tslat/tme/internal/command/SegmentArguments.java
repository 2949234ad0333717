package net.tslat.tme.internal.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.Coordinates;
import net.minecraft.commands.arguments.coordinates.LocalCoordinates;
import net.minecraft.commands.arguments.coordinates.Vec3Argument;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.internal.command.argument.EntityAnchorArgument;

/**
 * Argument shapes that several position generator command segments share
 */
public final class SegmentArguments {
	/**
	 * Two branches: positionName as coordinates, or entityName as an entity with an optional anchorName. Every branch
	 * goes on into each of the next nodes.
	 */
	@SafeVarargs
	public static List<ArgumentBuilder<CommandSourceStack, ?>> positionOrEntity(String positionName, String entityName, String anchorName, CommandNode<CommandSourceStack>... next) {
		final ArgumentBuilder<CommandSourceStack, ?> position = Commands.argument(positionName, Vec3Argument.vec3(false));
		final ArgumentBuilder<CommandSourceStack, ?> entity = Commands.argument(entityName, EntityArgument.entity());
		final ArgumentBuilder<CommandSourceStack, ?> anchor = Commands.argument(anchorName, EntityAnchorArgument.anchor());

		for (CommandNode<CommandSourceStack> node : next) {
			position.then(node);
			entity.then(node);
			anchor.then(node);
		}

		return List.of(position, entity.then(anchor));
	}

	/**
	 * Builds each branch, so that the branches can follow another segment's arguments
	 */
	@SuppressWarnings("unchecked")
	public static CommandNode<CommandSourceStack>[] build(List<ArgumentBuilder<CommandSourceStack, ?>> branches) {
		return branches.stream().map(ArgumentBuilder::build).toArray(CommandNode[]::new);
	}

	/**
	 * Reads back what positionOrEntity built. An entity without an anchor argument uses defaultAnchor.
	 */
	public static Vec3 getPositionOrEntity(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String positionName, String entityName, String anchorName, EntityAnchorArgument.Anchor defaultAnchor) throws CommandSyntaxException {
		if (!argumentChecker.test(entityName))
			return Vec3Argument.getVec3(context, positionName);

		final EntityAnchorArgument.Anchor anchor = argumentChecker.test(anchorName) ? EntityAnchorArgument.getAnchor(context, anchorName) : defaultAnchor;

		return anchor.apply(EntityArgument.getEntity(context, entityName));
	}

	/**
	 * An optional direction, Vec3.ZERO when not given. Local (^ ^ ^) coordinates count from the source, so ^ ^ ^1 is
	 * the way it faces.
	 */
	public static Vec3 getAngle(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String angleName) {
		if (!argumentChecker.test(angleName))
			return Vec3.ZERO;

		final Coordinates coordinates = Vec3Argument.getCoordinates(context, angleName);
		final Vec3 angle = coordinates.getPosition(context.getSource());

		return coordinates instanceof LocalCoordinates ? angle.subtract(context.getSource().getAnchor().apply(context.getSource())) : angle;
	}
}
