/*
 * Registers command argument types for the mod through a deferred register on the command argument
 * type registry. Each entry's supplier builds the info only when the registry fills that entry,
 * and at that point also records it in the game's by-class table.
 */
package net.tslat.tme.platform;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Supplier;

import net.minecraft.commands.synchronization.*;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.platform.PlatformRegistration;

public final class NeoForgePlatformRegistration implements PlatformRegistration {
	/**
	 * Holds each argument registered through this class, keyed by the given id under the mod's
	 * namespace.
	 */
	public static final DeferredRegister<ArgumentTypeInfo<?, ?>> ARGUMENT_TYPES = DeferredRegister.create(Registries.COMMAND_ARGUMENT_TYPE, TMEConstants.MOD_ID);

	// Also registered by class, as the game finds argument infos by class
	@Override
	public <O, T extends ArgumentType<O>, P extends ArgumentTypeInfo.Template<T>, I extends ArgumentTypeInfo<T, P>> Supplier<I> registerCommandArgument(String id, Class<T> argClass, Supplier<I> argInfo) {
		return ARGUMENT_TYPES.register(id, () -> ArgumentTypeInfos.registerByClass(argClass, argInfo.get()));
	}
}
