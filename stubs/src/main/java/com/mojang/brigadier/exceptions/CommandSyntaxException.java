// Stand-in for Brigadier.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.*;

public class CommandSyntaxException extends Exception {
	public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

	private final int cursor;

	public CommandSyntaxException(Message message, StringReader reader) {
		// Unlike Brigadier, no ... marks context cut to ten characters.
		super(message.getString() + (reader == null ? "" : " at position " + reader.getCursor() + ": " + reader.getString().substring(Math.max(0, reader.getCursor() - 10), reader.getCursor()) + "<--[HERE]"));

		cursor = reader == null ? -1 : reader.getCursor();
	}

	public int getCursor() {
		return cursor;
	}
}
