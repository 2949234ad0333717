/*
 * Registers four command argument types through the shared registration hook: an entity anchor
 * plus double, float and int ranges. Each returned supplier is kept in a static field.
 */
package net.tslat.tme.internal.registration;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.function.Supplier;

import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.commands.synchronization.SingletonArgumentInfo;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.argument.EntityAnchorArgument;
import net.tslat.tme.internal.command.argument.ValueRangeArgument;

public final class RegistryCommandArguments {
	/**
	 * Each field is assigned during class initialization, so the registrations run in declaration
	 * order the first time this class initializes. contextFree wraps a no-argument factory, so
	 * each argument is built without command build context.
	 */
	public static final Supplier<SingletonArgumentInfo<EntityAnchorArgument>> ENTITY_ANCHOR = register("entity_anchor", EntityAnchorArgument.class, () -> SingletonArgumentInfo.contextFree(EntityAnchorArgument::anchor));
	public static final Supplier<SingletonArgumentInfo<ValueRangeArgument.Double>> DOUBLE_RANGE = register("double_range", ValueRangeArgument.Double.class, () -> SingletonArgumentInfo.contextFree(ValueRangeArgument.Double::argument));
	public static final Supplier<SingletonArgumentInfo<ValueRangeArgument.Float>> FLOAT_RANGE = register("float_range", ValueRangeArgument.Float.class, () -> SingletonArgumentInfo.contextFree(ValueRangeArgument.Float::argument));
	public static final Supplier<SingletonArgumentInfo<ValueRangeArgument.Int>> INT_RANGE = register("int_range", ValueRangeArgument.Int.class, () -> SingletonArgumentInfo.contextFree(ValueRangeArgument.Int::argument));

	/**
	 * Only forwards to TMEConstants.REGISTRATION. The type parameters bind the argument info to
	 * the argument class it is registered with.
	 */
	private static <O, T extends ArgumentType<O>, P extends ArgumentTypeInfo.Template<T>, I extends ArgumentTypeInfo<T, P>> Supplier<I> register(String id, Class<T> argClass, Supplier<I> argInfo) {
		return TMEConstants.REGISTRATION.registerCommandArgument(id, argClass, argInfo);
	}

	/**
	 * Has no body. Calling it only forces the static fields above to initialize, and that performs
	 * the registrations.
	 */
	public static void init() {}
}
