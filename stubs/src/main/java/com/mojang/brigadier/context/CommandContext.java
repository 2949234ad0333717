// Stand-in for Brigadier.
package com.mojang.brigadier.context;

import java.lang.invoke.MethodType;
import java.util.Map;

public class CommandContext<S> {
	private final S source;
	private final Map<String, Object> arguments;

	public CommandContext(S source, Map<String, Object> arguments) {
		this.source = source;
		this.arguments = arguments;
	}

	public S getSource() {
		return source;
	}

	@SuppressWarnings("unchecked")
	public <V> V getArgument(String name, Class<V> clazz) {
		if (!arguments.containsKey(name))
			throw new IllegalArgumentException("No argument named '" + name + "' on this command");

		Object value = arguments.get(name);
		// MethodType.wrap() maps a primitive class to its boxed class (int.class -> Integer.class)
		Class<?> boxed = MethodType.methodType(clazz).wrap().returnType();

		if (!boxed.isInstance(value))
			throw new IllegalArgumentException("Argument '" + name + "' is " + value + ", not a " + clazz.getSimpleName());

		return (V)value;
	}
}
