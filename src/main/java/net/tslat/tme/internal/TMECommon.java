/*
 * Shared setup and server hooks. init loads the constants class and then runs each registration
 * class's init, while command registration and the server tick and stop calls are routed to the
 * command tree and to the server-side tick schedulers.
 */
package net.tslat.tme.internal;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.MinecraftServer;
import net.tslat.tme.api.scheduling.TickScheduler;
import net.tslat.tme.internal.command.TMECommand;
import net.tslat.tme.internal.registration.RegistryCommandArguments;
import net.tslat.tme.internal.registration.RegistryParticleProperties;
import net.tslat.tme.internal.registration.RegistryParticleTransitions;
import net.tslat.tme.internal.registration.RegistryPositionGenerators;
import net.tslat.tme.internal.registration.RegistrySoundInstances;

public final class TMECommon {
	public static void init() {
		// Calling the empty init triggers class loading, so the static fields there (platform
		// services, network handler, server scheduler) are built before the registry classes below
		// initialise.
		TMEConstants.init();
		RegistryCommandArguments.init();
		RegistryParticleTransitions.init();
		RegistryParticleProperties.init();
		RegistryPositionGenerators.init();
		RegistrySoundInstances.init();
	}

	public static void registerCommands(CommandDispatcher<CommandSourceStack> dispatcher, CommandBuildContext context, Commands.CommandSelection environment) {
		TMECommand.registerSubcommands(dispatcher, context);
	}

	public static void serverTickPre(MinecraftServer server) {
		// The server passes true here, while the client tick hook passes false for its own
		// schedulers.
		TickScheduler.tickSchedulers(true);
	}

	public static void serverStop() {
		TickScheduler.resetSchedulers(true);
	}
}
