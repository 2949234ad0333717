// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.tree.*;

/**
 * Unlike Brigadier's builder, this one offers no requires, redirect or fork.
 */
public class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final CommandNode<S> node;
	private Command<S> command;

	ArgumentBuilder(String name, ArgumentType<?> type) {
		node = new CommandNode<>(name, type, null);
	}

	public T then(ArgumentBuilder<S, ?> argument) {
		return then(argument.build());
	}

	public T then(CommandNode<S> child) {
		node.addChild(child);

		return (T)this;
	}

	public T executes(Command<S> command) {
		this.command = command;

		return (T)this;
	}

	public CommandNode<S> build() {
		CommandNode<S> built = new CommandNode<>(node.name, node.type, command);

		node.getChildren().forEach(built::addChild);

		return built;
	}
}
