// Stand-in for Brigadier.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

// Each call builds a new type: nothing compares them by identity
public class BuiltInExceptions {
	private static Dynamic2CommandExceptionType bound(String kind, String relation) {
		return new Dynamic2CommandExceptionType((found, limit) -> new LiteralMessage(kind + " must not be " + relation + " than " + limit + ", found " + found));
	}

	private static SimpleCommandExceptionType simple(String text) {
		return new SimpleCommandExceptionType(new LiteralMessage(text));
	}

	private static DynamicCommandExceptionType invalid(String kind) {
		return new DynamicCommandExceptionType(value -> new LiteralMessage("Invalid " + kind + " '" + value + "'"));
	}

	public Dynamic2CommandExceptionType doubleTooLow() {
		return bound("Double", "less");
	}

	public Dynamic2CommandExceptionType doubleTooHigh() {
		return bound("Double", "more");
	}

	public Dynamic2CommandExceptionType floatTooLow() {
		return bound("Float", "less");
	}

	public Dynamic2CommandExceptionType floatTooHigh() {
		return bound("Float", "more");
	}

	public Dynamic2CommandExceptionType integerTooLow() {
		return bound("Integer", "less");
	}

	public Dynamic2CommandExceptionType integerTooHigh() {
		return bound("Integer", "more");
	}

	public SimpleCommandExceptionType readerExpectedInt() {
		return simple("Expected an integer");
	}

	public SimpleCommandExceptionType readerExpectedFloat() {
		return simple("Expected a float");
	}

	public SimpleCommandExceptionType readerExpectedDouble() {
		return simple("Expected a double");
	}

	public SimpleCommandExceptionType dispatcherUnknownCommand() {
		return simple("Unknown or incomplete command");
	}

	public SimpleCommandExceptionType dispatcherUnknownArgument() {
		return simple("Incorrect argument for command");
	}

	public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() {
		return simple("Expected a space to end one argument, but found more text");
	}

	public DynamicCommandExceptionType readerInvalidInt() {
		return invalid("integer");
	}

	public DynamicCommandExceptionType readerInvalidFloat() {
		return invalid("float");
	}

	public DynamicCommandExceptionType readerInvalidDouble() {
		return invalid("double");
	}
}
