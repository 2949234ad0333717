/*
 * Builds the Brigadier argument shapes that several position generator segments share, then reads
 * them back. A point is given either as coordinates or as an entity with an optional anchor. A
 * centre can be followed by an optional angle and a radius, and a pair of from and to ends is also
 * supported. Every name carries argumentPrefix, and the builders and readers must form the same
 * names. The readers use argumentChecker to find which branch was actually typed. Handler turns a
 * pair of such lambdas into a CommandSegmentHandler.
 */
package net.tslat.tme.internal.command;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.*;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.commands.arguments.coordinates.*;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.interfaces.CommandSegmentHandler;
import net.tslat.tme.internal.command.argument.*;

/**
 * Argument shapes that several position generator command segments share
 */
public final class SegmentArguments {
	// center as coordinates, or center_entity with an optional anchor, then each next node
	@SafeVarargs
	public static List<ArgumentBuilder<CommandSourceStack, ?>> centre(String prefix, CommandNode<CommandSourceStack>... next) {
		return positionOrEntity(prefix + "center", prefix + "center_entity", prefix + "anchor", next);
	}

	// The centre, then an optional angle, then radius
	public static List<ArgumentBuilder<CommandSourceStack, ?>> centreAngleRadius(String prefix, CommandNode<CommandSourceStack> afterRadius) {
		// The radius node is built once and attached both after the angle and directly after the
		// centre. That makes the angle optional, with both paths leading into the same radius and
		// afterRadius nodes.
		final CommandNode<CommandSourceStack> radius = Commands.argument(prefix + "radius", ValueRangeArgument.Double.argument(0, Double.MAX_VALUE)).then(afterRadius).build();

		return centre(prefix, Commands.argument(prefix + "angle", Vec3Argument.vec3(false)).then(radius).build(), radius);
	}

	// from_pos, or from_entity with an optional from_anchor, then the same for to
	@SuppressWarnings("unchecked")
	public static List<ArgumentBuilder<CommandSourceStack, ?>> ends(String prefix, CommandNode<CommandSourceStack> next) {
		// The "to" shapes are built first and turned into nodes, then attached after every "from"
		// branch. With an empty prefix this allows, for example, "from_pos to_entity to_anchor"
		// followed by next.
		return positionOrEntity(prefix + "from_pos", prefix + "from_entity", prefix + "from_anchor", positionOrEntity(prefix + "to_pos", prefix + "to_entity", prefix + "to_anchor", next).stream().map(ArgumentBuilder::build).toArray(CommandNode[]::new));
	}

	@SafeVarargs
	private static List<ArgumentBuilder<CommandSourceStack, ?>> positionOrEntity(String positionName, String entityName, String anchorName, CommandNode<CommandSourceStack>... next) {
		// All three builders share the same names as the reader, and getPositionOrEntity checks
		// which of them were typed.
		final ArgumentBuilder<CommandSourceStack, ?> position = Commands.argument(positionName, Vec3Argument.vec3(false));
		final ArgumentBuilder<CommandSourceStack, ?> entity = Commands.argument(entityName, EntityArgument.entity());
		final ArgumentBuilder<CommandSourceStack, ?> anchor = Commands.argument(anchorName, EntityAnchorArgument.anchor());

		// Each next node goes under the position, the entity and the anchor alike, so the anchor
		// can be skipped.
		for (CommandNode<CommandSourceStack> node : next) {
			position.then(node);
			entity.then(node);
			anchor.then(node);
		}

		// The anchor is reachable only after an entity, never after coordinates.
		return List.of(position, entity.then(anchor));
	}

	public static Vec3 getCentre(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String prefix, EntityAnchorArgument.Anchor defaultAnchor) throws CommandSyntaxException {
		return getPositionOrEntity(context, argumentChecker, prefix + "center", prefix + "center_entity", prefix + "anchor", defaultAnchor);
	}

	// endPrefix is the argument prefix with "from" or "to"
	public static Vec3 getEnd(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String endPrefix) throws CommandSyntaxException {
		// Example: endPrefix "from" reads "from_pos", "from_entity" and "from_anchor", and uses
		// the feet anchor when no anchor was typed.
		return getPositionOrEntity(context, argumentChecker, endPrefix + "_pos", endPrefix + "_entity", endPrefix + "_anchor", EntityAnchorArgument.Anchor.FEET);
	}

	private static Vec3 getPositionOrEntity(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String positionName, String entityName, String anchorName, EntityAnchorArgument.Anchor defaultAnchor) throws CommandSyntaxException {
		// Coordinates are read only when no entity was typed, because the two are alternative
		// branches.
		if (!argumentChecker.test(entityName))
			return Vec3Argument.getVec3(context, positionName);

		final EntityAnchorArgument.Anchor anchor = argumentChecker.test(anchorName) ? EntityAnchorArgument.getAnchor(context, anchorName) : defaultAnchor;

		// The entity is turned into a point once, at the time the command runs.
		return anchor.apply(EntityArgument.getEntity(context, entityName));
	}

	// Local (^ ^ ^) coordinates count from the source, so ^ ^ ^1 is the way it faces
	public static Vec3 getAngle(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String prefix) {
		if (!argumentChecker.test(prefix + "angle"))
			return Vec3.ZERO;

		final Coordinates coordinates = Vec3Argument.getCoordinates(context, prefix + "angle");
		final Vec3 angle = coordinates.getPosition(context.getSource());

		// Local coordinates resolve to a world point near the source, so subtracting the source's
		// anchor point leaves a direction: "^ ^ ^1" becomes a unit vector pointing where the
		// source faces. Other coordinate forms are used as the vector itself, so "0 1 0" points
		// straight up.
		return coordinates instanceof LocalCoordinates ? angle.subtract(context.getSource().getAnchor().apply(context.getSource())) : angle;
	}

	/**
	 * A command segment made of two functions: one builds its arguments, the other reads them back
	 */
	public record Handler<T>(Arguments arguments, Reader<T> reader) implements CommandSegmentHandler<T> {
		@Override
		public List<ArgumentBuilder<CommandSourceStack, ?>> constructArguments(CommandBuildContext context, CommandNode<CommandSourceStack> forward, String argumentPrefix) {
			// The CommandBuildContext is not passed on to the lambda; it gets only the forward
			// node and the prefix.
			return this.arguments.build(forward, argumentPrefix);
		}

		@Override
		public T createFromArguments(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String argumentPrefix) throws CommandSyntaxException {
			// argumentChecker comes from the caller and reports whether a named argument was
			// parsed.
			return this.reader.read(context, argumentChecker, argumentPrefix);
		}

		public interface Arguments {
			List<ArgumentBuilder<CommandSourceStack, ?>> build(CommandNode<CommandSourceStack> forward, String argumentPrefix);
		}

		public interface Reader<T> {
			T read(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String argumentPrefix) throws CommandSyntaxException;
		}
	}
}
