// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;
import com.mojang.brigadier.tree.*;

import java.util.*;

import static com.mojang.brigadier.exceptions.CommandSyntaxException.*;

public class CommandDispatcher<S> {
	private final CommandNode<S> root = new CommandNode<>("", null, null);

	public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
		return root.addChild(command.build());
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		Parse parse = new Parse(input);
		CommandNode<S> node = parse.children(root);

		if (node == null)
			throw parse.best;

		return node.getCommand().run(new CommandContext<>(source, parse.arguments));
	}

	// Depth-first with backtracking, keeping the furthest failure
	private class Parse extends StringReader {
		Map<String, Object> arguments = new HashMap<>();
		CommandSyntaxException best;
		int bestCursor = -1;

		Parse(String input) {
			super(input);
		}

		CommandNode<S> children(CommandNode<S> node) {
			int start = getCursor();

			// Children are tried in insertion order and the first full match wins, whereas
			// Brigadier, when the next word matches a literal child, tries only that literal and
			// skips the argument siblings.
			for (CommandNode<S> child : node.getChildren()) {
				Map<String, Object> saved = arguments;
				CommandNode<S> found = child(child, start);

				if (found != null)
					return found;

				setCursor(start);
				arguments = saved;
			}

			// Only literals sit under the root
			return fail((node == root ? BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand() : BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument()).createWithContext(this), start);
		}

		CommandNode<S> child(CommandNode<S> child, int start) {
			if (child.type == null) {
				if (!(getString() + " ").startsWith(child.name + " ", start))
					return null;

				setCursor(start + child.name.length());
			}
			else {
				try {
					arguments = new HashMap<>(arguments);
					arguments.put(child.name, child.type.parse(this));
				}
				catch (CommandSyntaxException e) {
					return fail(e, start);
				}
			}

			if (canRead() && peek() == ' ') {
				skip();

				return children(child);
			}

			if (!canRead() && child.getCommand() != null)
				return child;

			return fail((canRead() ? BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator() : BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand()).createWithContext(this), start);
		}

		// Always null; a tie keeps the earlier failure
		CommandNode<S> fail(CommandSyntaxException error, int start) {
			int cursor = error.getCursor() < 0 ? start : error.getCursor();

			if (cursor > bestCursor) {
				best = error;
				bestCursor = cursor;
			}

			return null;
		}
	}
}
