// Stand-in for Brigadier.
package com.mojang.brigadier.exceptions;

public record BuiltInExceptions(
		Dynamic2CommandExceptionType doubleTooLow, Dynamic2CommandExceptionType doubleTooHigh,
		Dynamic2CommandExceptionType floatTooLow, Dynamic2CommandExceptionType floatTooHigh,
		Dynamic2CommandExceptionType integerTooLow, Dynamic2CommandExceptionType integerTooHigh,
		SimpleCommandExceptionType readerExpectedInt, SimpleCommandExceptionType readerExpectedFloat, SimpleCommandExceptionType readerExpectedDouble,
		DynamicCommandExceptionType readerInvalidInt, DynamicCommandExceptionType readerInvalidFloat, DynamicCommandExceptionType readerInvalidDouble,
		SimpleCommandExceptionType dispatcherUnknownCommand, SimpleCommandExceptionType dispatcherUnknownArgument, SimpleCommandExceptionType dispatcherExpectedArgumentSeparator) {
	BuiltInExceptions() {
		// Some of these messages differ from Brigadier's wording, so tests that match exact text
		// hold only for this stub.
		this(bound("Double", "less"), bound("Double", "more"),
				bound("Float", "less"), bound("Float", "more"),
				bound("Integer", "less"), bound("Integer", "more"),
				simple("Expected an integer"), simple("Expected a float"), simple("Expected a double"),
				invalid("integer"), invalid("float"), invalid("double"),
				simple("Unknown or incomplete command"), simple("Incorrect argument for command"), simple("Expected a space to end one argument, but found more text"));
	}

	static Dynamic2CommandExceptionType bound(String kind, String relation) {
		return new Dynamic2CommandExceptionType((found, limit) -> () -> kind + " must not be " + relation + " than " + limit + ", found " + found);
	}

	static SimpleCommandExceptionType simple(String text) {
		return new SimpleCommandExceptionType(() -> text);
	}

	static DynamicCommandExceptionType invalid(String kind) {
		return new DynamicCommandExceptionType(value -> () -> "Invalid " + kind + " '" + value + "'");
	}
}
