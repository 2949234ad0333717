// Stand-in for Brigadier.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;

import java.util.*;

public abstract class CommandNode<S> {
	private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();
	private final String name;
	private Command<S> command;

	protected CommandNode(String name, Command<S> command) {
		this.name = name;
		this.command = command;
	}

	public String getName() {
		return name;
	}

	public Command<S> getCommand() {
		return command;
	}

	public Collection<CommandNode<S>> getChildren() {
		return Collections.unmodifiableCollection(children.values());
	}

	public void addChild(CommandNode<S> node) {
		CommandNode<S> existing = children.get(node.name);

		if (existing == null) {
			children.put(node.name, node);
		}
		else if (existing != node) {
			if (node.command != null)
				existing.command = node.command;

			for (CommandNode<S> child : node.getChildren()) {
				existing.addChild(child);
			}
		}
	}
}
