// Stand-in for Minecraft.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.*;

import net.minecraft.commands.*;
import net.minecraft.core.particles.*;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class ParticleArgument implements ArgumentType<ParticleOptions> {
	public static final DynamicCommandExceptionType ERROR_UNKNOWN_PARTICLE = new DynamicCommandExceptionType(id -> Component.literal("Unknown particle: " + id));

	/**
	 * The build context is ignored.
	 */
	public static ParticleArgument particle(CommandBuildContext context) {
		return new ParticleArgument();
	}

	public static ParticleOptions getParticle(CommandContext<CommandSourceStack> context, String name) {
		return context.getArgument(name, ParticleOptions.class);
	}

	/**
	 * All text up to a space is taken as the id, with none of the type-specific options that
	 * Minecraft reads after it.
	 */
	public ParticleOptions parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();

		while (reader.canRead() && reader.peek() != ' ') {
			reader.skip();
		}

		String id = reader.getString().substring(start, reader.getCursor());
		ParticleOptions particle = ParticleTypes.REGISTRY.get(ResourceLocation.parse(id));

		if (particle == null) {
			reader.setCursor(start);

			throw ERROR_UNKNOWN_PARTICLE.createWithContext(reader, id);
		}

		return particle;
	}
}
