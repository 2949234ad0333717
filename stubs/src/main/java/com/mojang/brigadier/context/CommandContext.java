// Stand-in for Brigadier.
package com.mojang.brigadier.context;

import java.lang.invoke.MethodType;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CommandContext<S> {
	private final S source;
	private final String input;
	private final Map<String, Object> arguments;

	public CommandContext(S source, String input, Map<String, Object> arguments) {
		this.source = source;
		this.input = input;
		this.arguments = Collections.unmodifiableMap(new HashMap<>(arguments));
	}

	public S getSource() {
		return source;
	}

	public String getInput() {
		return input;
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
