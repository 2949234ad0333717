package net.tslat.tme.api.object.interfaces;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.List;
import java.util.function.Predicate;

import net.minecraft.commands.*;

/**
 * The command arguments that build an object, and the reading of them back into that object
 */
public interface CommandSegmentHandler<T> {
	// Every branch ends in forward, and every argument's name starts with argumentPrefix
	List<ArgumentBuilder<CommandSourceStack, ?>> constructArguments(CommandBuildContext context, CommandNode<CommandSourceStack> forward, String argumentPrefix);

	// argumentChecker tells whether an argument of that name was given
	T createFromArguments(CommandContext<CommandSourceStack> context, Predicate<String> argumentChecker, String argumentPrefix) throws CommandSyntaxException;
}
