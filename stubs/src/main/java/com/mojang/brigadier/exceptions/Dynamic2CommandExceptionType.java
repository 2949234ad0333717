// Stand-in for Brigadier.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;

import java.util.function.BiFunction;

public class Dynamic2CommandExceptionType {
	private final BiFunction<Object, Object, Message> function;

	public Dynamic2CommandExceptionType(BiFunction<Object, Object, Message> function) {
		this.function = function;
	}

	public CommandSyntaxException createWithContext(StringReader reader, Object a, Object b) {
		return new CommandSyntaxException(function.apply(a, b), reader.getString(), reader.getCursor());
	}
}
