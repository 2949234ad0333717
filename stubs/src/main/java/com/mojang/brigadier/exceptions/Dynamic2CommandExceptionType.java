// Stand-in for Brigadier.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;

import java.util.function.*;

/**
 * Lacks Brigadier's create without a reader.
 */
public record Dynamic2CommandExceptionType(BiFunction<Object, Object, Message> function) {
	public CommandSyntaxException createWithContext(StringReader reader, Object a, Object b) {
		return new CommandSyntaxException(function.apply(a, b), reader);
	}
}
