/*
 * Parses one unquoted word of a Brigadier command into an anchor, which maps an entity to a point
 * in the world. parse reads the word and compares it with each anchor's name. On a miss it rewinds
 * the reader and throws, so the error marks where the word began. After parsing, getAnchor fetches
 * the anchor from a command context by argument name, and apply gives the point for a given
 * entity.
 */
package net.tslat.tme.internal.command.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;

import java.util.*;
import java.util.function.Function;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

/**
 * A named point on an entity, such as its feet or the centre of its bounding box
 */
public class EntityAnchorArgument implements ArgumentType<EntityAnchorArgument.Anchor> {
	public static final Collection<String> EXAMPLES = Arrays.asList("feet", "center");
	public static final DynamicCommandExceptionType ERROR_INVALID = new DynamicCommandExceptionType(name -> Component.literal("Invalid entity anchor: " + name));

	public static EntityAnchorArgument anchor() {
		return new EntityAnchorArgument();
	}

	public static Anchor getAnchor(CommandContext<?> context, String name) {
		return context.getArgument(name, Anchor.class);
	}

	@Override
	public Anchor parse(StringReader reader) throws CommandSyntaxException {
		final int start = reader.getCursor();
		final String name = reader.readUnquotedString();

		for (Anchor anchor : Anchor.values()) {
			// Names must match exactly, so "Feet" or "centre" fails.
			if (anchor.name.equals(name))
				return anchor;
		}

		// Without this rewind the error's context would point past the bad word instead of at its
		// start.
		reader.setCursor(start);

		throw ERROR_INVALID.createWithContext(reader, name);
	}

	@Override
	public Collection<String> getExamples() {
		return EXAMPLES;
	}

	public enum Anchor {
		FEET("feet", Entity::position),
		CENTER("center", entity -> entity.getBoundingBox().getCenter());

		private final String name;
		private final Function<Entity, Vec3> transform;

		Anchor(String name, Function<Entity, Vec3> transform) {
			this.name = name;
			this.transform = transform;
		}

		public Vec3 apply(Entity entity) {
			return this.transform.apply(entity);
		}
	}
}
