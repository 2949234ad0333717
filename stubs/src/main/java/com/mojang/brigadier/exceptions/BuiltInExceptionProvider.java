// Stand-in for Brigadier.
package com.mojang.brigadier.exceptions;

public interface BuiltInExceptionProvider {
	Dynamic2CommandExceptionType doubleTooLow();
	Dynamic2CommandExceptionType doubleTooHigh();
	Dynamic2CommandExceptionType floatTooLow();
	Dynamic2CommandExceptionType floatTooHigh();
	Dynamic2CommandExceptionType integerTooLow();
	Dynamic2CommandExceptionType integerTooHigh();
	SimpleCommandExceptionType readerExpectedInt();
	SimpleCommandExceptionType readerExpectedFloat();
	SimpleCommandExceptionType readerExpectedDouble();
	SimpleCommandExceptionType dispatcherUnknownCommand();
	SimpleCommandExceptionType dispatcherUnknownArgument();
	SimpleCommandExceptionType dispatcherExpectedArgumentSeparator();
	DynamicCommandExceptionType readerInvalidInt();
	DynamicCommandExceptionType readerInvalidFloat();
	DynamicCommandExceptionType readerInvalidDouble();
	DynamicCommandExceptionType readerExpectedSymbol();
}
