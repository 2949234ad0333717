// Stand-in for Brigadier.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;

import java.util.function.*;

/**
 * Lacks Brigadier's create without a reader.
 */
public record DynamicCommandExceptionType(Function<Object, Message> function) {
	public CommandSyntaxException createWithContext(StringReader reader, Object arg) {
		return new CommandSyntaxException(function.apply(arg), reader);
	}
}
