// Stand-in for Brigadier.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

public class CommandSyntaxException extends Exception {
	public static final BuiltInExceptions BUILT_IN_EXCEPTIONS = new BuiltInExceptions();

	private final String input;
	private final int cursor;

	public CommandSyntaxException(Message message, String input, int cursor) {
		super(message.getString());

		this.input = input;
		this.cursor = cursor;
	}

	@Override
	public String getMessage() {
		if (input == null || cursor < 0)
			return super.getMessage();

		int end = Math.min(cursor, input.length());

		return super.getMessage() + " at position " + cursor + ": " + input.substring(Math.max(0, end - 10), end) + "<--[HERE]";
	}

	public int getCursor() {
		return cursor;
	}
}
