/*
 * Registers /tme with three subcommands. particle has one literal branch per registered position
 * generator type. Each branch runs through that type's own arguments to a particle_count node that
 * spawns through that type. clear drops particles, optionally only those of one particle type.
 * replace also sends a replacement builder. Both clear and replace send a packet to every player
 * in the source's level.
 */
package net.tslat.tme.internal.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.Optional;

import net.minecraft.commands.*;
import net.minecraft.commands.arguments.ParticleArgument;
import net.minecraft.network.chat.Component;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.object.positiongenerator.fixed.CustomPositionGenerator;
import net.tslat.tme.api.particle.ParticleBuilder;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.argument.ValueRangeArgument;
import net.tslat.tme.internal.networking.TMENetworkHandler;

/**
 * The /tme command: spawns particles through any position generator, and clears or replaces particles
 */
public final class TMECommand {
	public static void registerSubcommands(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context) {
		// One particle argument is shared, and every generator literal is added beneath it.
		final ArgumentBuilder<CommandSourceStack, ?> particle = Commands.argument("particle", ParticleArgument.particle(context));

		// /tme particle <particle> <generator> <the generator's own arguments> <particle_count>
		for (PositionGenerator.Type<?> type : PositionGenerator.TYPES.values()) {
			// A new count node is built for each type so that its executes lambda captures that
			// type. A count of 0 is allowed and means one full cycle of the generator.
			final CommandNode<CommandSourceStack> forward = Commands.argument("particle_count", ValueRangeArgument.Int.argument(0)).executes(ctx -> spawnParticles(ctx, type)).build();
			final LiteralArgumentBuilder<CommandSourceStack> generator = Commands.literal(type.id().getPath());

			// The prefix is empty, so the generator's arguments use bare names such as "center",
			// and spawnParticles reads them back with the same empty prefix.
			type.commandSegment().constructArguments(context, forward, "").forEach(generator::then);
			particle.then(generator);
		}

		dispatcher.register(Commands.literal("tme")
				.then(Commands.literal("particle").then(particle))
				.then(Commands.literal("clear")
						.executes(ctx -> clearParticles(ctx, null, null))
						.then(Commands.argument("particle", ParticleArgument.particle(context)).executes(ctx -> clearParticles(ctx, "particle", null))))
				.then(Commands.literal("replace").then(Commands.argument("particle", ParticleArgument.particle(context))
						.then(Commands.argument("replacement", ParticleArgument.particle(context)).executes(ctx -> clearParticles(ctx, "particle", "replacement"))))));
	}

	private static int spawnParticles(CommandContext<CommandSourceStack> context, PositionGenerator.Type<?> type) throws CommandSyntaxException {
		// The checker reports which optional branches were typed, for example whether an entity or
		// an angle was given.
		final PositionGenerator<?> generator = type.commandSegment().createFromArguments(context, name -> hasArgument(context, name), "");
		final ParticleBuilder builder = new ParticleBuilder(ParticleArgument.getParticle(context, "particle"), generator).particleCount(ValueRangeArgument.Int.getInt(context, "particle_count"));

		// The command source's level is a server level, so the builder is sent to every player in
		// it.
		builder.spawnParticles(context.getSource().getLevel());
		// The reported count is resolved, so a typed 0 reports the generator's full cycle count.
		// Example: 0 with a 20-position cycle reports "Spawned 20 particles". The command's result
		// is that same number.
		context.getSource().sendSuccess(() -> Component.literal("Spawned " + builder.getParticleCount() + " particles through " + type.id()), true);

		return builder.getParticleCount();
	}

	// A replacement spawns where the cleared particles were
	private static int clearParticles(CommandContext<CommandSourceStack> context, String particle, String replacement) {
		// The replacement builder gets a new custom position generator and keeps the default count
		// of 0.
		final Optional<ParticleBuilder> replacementBuilder = Optional.ofNullable(replacement).map(name -> new ParticleBuilder(ParticleArgument.getParticle(context, name), CustomPositionGenerator.create()));

		// When no particle argument is given, an empty Optional is sent as the filter.
		TMEConstants.NETWORK.sendToAllPlayersInWorld(new TMENetworkHandler.ClearParticlesPacket(Optional.ofNullable(particle).map(name -> ParticleArgument.getParticle(context, name)), replacementBuilder), context.getSource().getLevel());
		context.getSource().sendSuccess(() -> Component.literal(replacement == null ? "Cleared particles" : "Replaced particles"), true);

		return 1;
	}

	private static boolean hasArgument(CommandContext<CommandSourceStack> context, String name) {
		try {
			// Brigadier throws IllegalArgumentException when no argument with this name was
			// parsed. Object.class accepts any argument type, so only the name decides the result.
			context.getArgument(name, Object.class);

			return true;
		}
		catch (IllegalArgumentException ex) {
			return false;
		}
	}
}
