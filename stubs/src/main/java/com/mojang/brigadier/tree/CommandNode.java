// Stand-in for Brigadier.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;

import java.util.*;

// A literal when type is null
public class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	public final String name;
	public final ArgumentType<?> type;
	private Command<S> command;

	public CommandNode(String name, ArgumentType<?> type, Command<S> command) {
		this.name = name;
		this.type = type;
		this.command = command;
	}

	public Command<S> getCommand() {
		return command;
	}

	public Collection<CommandNode<S>> getChildren() {
		return children.values();
	}

	/**
	 * Returns the given node even after merging it; Brigadier's addChild returns void.
	 */
	public CommandNode<S> addChild(CommandNode<S> node) {
		CommandNode<S> existing = children.putIfAbsent(node.name, node);

		if (existing != null && existing != node) {
			if (node.command != null)
				existing.command = node.command;

			node.getChildren().forEach(existing::addChild);
		}

		return node;
	}
}
