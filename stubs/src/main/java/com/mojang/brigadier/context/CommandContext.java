// Stand-in for Brigadier.
package com.mojang.brigadier.context;

import java.lang.invoke.*;
import java.util.*;

/**
 * Values are given directly, not parsed as in Brigadier.
 */
public record CommandContext<S>(S getSource, Map<String, Object> arguments) {
	public <V> V getArgument(String name, Class<V> clazz) {
		Object value = arguments.get(name);

		// wrap() boxes a primitive class
		if (!MethodType.methodType(clazz).wrap().returnType().isInstance(value))
			throw new IllegalArgumentException(arguments.containsKey(name) ? "Argument '" + name + "' is " + value + ", not a " + clazz.getSimpleName() : "No argument named '" + name + "' on this command");

		return (V)value;
	}
}
