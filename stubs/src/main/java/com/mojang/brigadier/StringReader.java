// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.*;

import java.util.function.*;

import static com.mojang.brigadier.exceptions.CommandSyntaxException.*;

/**
 * Carries only part of Brigadier's reader: no readLong, readBoolean, readString, quoted strings,
 * expect or whitespace skipping.
 */
public class StringReader {
	private final String string;
	private int cursor;

	public StringReader(String string) {
		this.string = string;
	}

	public String getString() {
		return string;
	}

	public int getCursor() {
		return cursor;
	}

	public void setCursor(int cursor) {
		this.cursor = cursor;
	}

	public boolean canRead() {
		return canRead(1);
	}

	public boolean canRead(int length) {
		return cursor + length <= string.length();
	}

	public char peek() {
		return peek(0);
	}

	public char peek(int offset) {
		return string.charAt(cursor + offset);
	}

	public char read() {
		return string.charAt(cursor++);
	}

	public void skip() {
		cursor++;
	}

	public static boolean isAllowedNumber(char c) {
		return (c + "").matches("[0-9.-]");
	}

	public int readInt() throws CommandSyntaxException {
		return readNumber(Integer::parseInt, BUILT_IN_EXCEPTIONS.readerExpectedInt(), BUILT_IN_EXCEPTIONS.readerInvalidInt());
	}

	public float readFloat() throws CommandSyntaxException {
		return readNumber(Float::parseFloat, BUILT_IN_EXCEPTIONS.readerExpectedFloat(), BUILT_IN_EXCEPTIONS.readerInvalidFloat());
	}

	public double readDouble() throws CommandSyntaxException {
		return readNumber(Double::parseDouble, BUILT_IN_EXCEPTIONS.readerExpectedDouble(), BUILT_IN_EXCEPTIONS.readerInvalidDouble());
	}

	private <T> T readNumber(Function<String, T> parser, SimpleCommandExceptionType expected, DynamicCommandExceptionType invalid) throws CommandSyntaxException {
		String number = readWhile("[0-9.-]");

		try {
			return parser.apply(number);
		}
		catch (NumberFormatException e) {
			cursor -= number.length();

			throw number.isEmpty() ? expected.createWithContext(this) : invalid.createWithContext(this, number);
		}
	}

	public String readUnquotedString() {
		return readWhile("[\\w.+-]");
	}

	private String readWhile(String allowed) {
		int start = cursor;

		while (canRead() && (peek() + "").matches(allowed)) {
			cursor++;
		}

		return string.substring(start, cursor);
	}
}
