// Stand-in for Brigadier.
package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.LiteralMessage;

public class BuiltInExceptions implements BuiltInExceptionProvider {
	private final Dynamic2CommandExceptionType doubleTooLow = bound("Double", "less");
	private final Dynamic2CommandExceptionType doubleTooHigh = bound("Double", "more");
	private final Dynamic2CommandExceptionType floatTooLow = bound("Float", "less");
	private final Dynamic2CommandExceptionType floatTooHigh = bound("Float", "more");
	private final Dynamic2CommandExceptionType integerTooLow = bound("Integer", "less");
	private final Dynamic2CommandExceptionType integerTooHigh = bound("Integer", "more");
	private final SimpleCommandExceptionType readerExpectedInt = simple("Expected an integer");
	private final SimpleCommandExceptionType readerExpectedFloat = simple("Expected a float");
	private final SimpleCommandExceptionType readerExpectedDouble = simple("Expected a double");
	private final SimpleCommandExceptionType dispatcherUnknownCommand = simple("Unknown or incomplete command");
	private final SimpleCommandExceptionType dispatcherUnknownArgument = simple("Incorrect argument for command");
	private final SimpleCommandExceptionType dispatcherExpectedArgumentSeparator = simple("Expected a space to end one argument, but found more text");
	private final DynamicCommandExceptionType readerInvalidInt = dynamic("Invalid integer '", "'");
	private final DynamicCommandExceptionType readerInvalidFloat = dynamic("Invalid float '", "'");
	private final DynamicCommandExceptionType readerInvalidDouble = dynamic("Invalid double '", "'");
	private final DynamicCommandExceptionType readerExpectedSymbol = dynamic("Expected '", "'");

	private static Dynamic2CommandExceptionType bound(String kind, String relation) {
		return new Dynamic2CommandExceptionType((found, limit) -> new LiteralMessage(kind + " must not be " + relation + " than " + limit + ", found " + found));
	}

	private static SimpleCommandExceptionType simple(String text) {
		return new SimpleCommandExceptionType(new LiteralMessage(text));
	}

	private static DynamicCommandExceptionType dynamic(String before, String after) {
		return new DynamicCommandExceptionType(value -> new LiteralMessage(before + value + after));
	}

	@Override
	public Dynamic2CommandExceptionType doubleTooLow() {
		return doubleTooLow;
	}

	@Override
	public Dynamic2CommandExceptionType doubleTooHigh() {
		return doubleTooHigh;
	}

	@Override
	public Dynamic2CommandExceptionType floatTooLow() {
		return floatTooLow;
	}

	@Override
	public Dynamic2CommandExceptionType floatTooHigh() {
		return floatTooHigh;
	}

	@Override
	public Dynamic2CommandExceptionType integerTooLow() {
		return integerTooLow;
	}

	@Override
	public Dynamic2CommandExceptionType integerTooHigh() {
		return integerTooHigh;
	}

	@Override
	public SimpleCommandExceptionType readerExpectedInt() {
		return readerExpectedInt;
	}

	@Override
	public SimpleCommandExceptionType readerExpectedFloat() {
		return readerExpectedFloat;
	}

	@Override
	public SimpleCommandExceptionType readerExpectedDouble() {
		return readerExpectedDouble;
	}

	@Override
	public SimpleCommandExceptionType dispatcherUnknownCommand() {
		return dispatcherUnknownCommand;
	}

	@Override
	public SimpleCommandExceptionType dispatcherUnknownArgument() {
		return dispatcherUnknownArgument;
	}

	@Override
	public SimpleCommandExceptionType dispatcherExpectedArgumentSeparator() {
		return dispatcherExpectedArgumentSeparator;
	}

	@Override
	public DynamicCommandExceptionType readerInvalidInt() {
		return readerInvalidInt;
	}

	@Override
	public DynamicCommandExceptionType readerInvalidFloat() {
		return readerInvalidFloat;
	}

	@Override
	public DynamicCommandExceptionType readerInvalidDouble() {
		return readerInvalidDouble;
	}

	@Override
	public DynamicCommandExceptionType readerExpectedSymbol() {
		return readerExpectedSymbol;
	}
}
