// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.*;

import java.util.*;

import static com.mojang.brigadier.exceptions.CommandSyntaxException.BUILT_IN_EXCEPTIONS;

public class CommandDispatcher<S> {
	private final RootCommandNode<S> root = new RootCommandNode<>();

	public LiteralCommandNode<S> register(LiteralArgumentBuilder<S> command) {
		LiteralCommandNode<S> node = command.build();

		root.addChild(node);

		return node;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		Parse parse = new Parse(new StringReader(input));
		CommandNode<S> node = parse.children(root, true);

		if (node == null)
			throw parse.matchedTop ? parse.best : BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(parse.reader);

		return node.getCommand().run(new CommandContext<>(source, parse.arguments));
	}

	// One depth-first walk with backtracking, keeping the failure that got furthest into the input
	private final class Parse {
		private final StringReader reader;
		private final Map<String, Object> arguments = new HashMap<>();
		private CommandSyntaxException best;
		private int bestCursor = -1;
		private boolean matchedTop;

		private Parse(StringReader reader) {
			this.reader = reader;
		}

		private CommandNode<S> children(CommandNode<S> node, boolean top) {
			int start = reader.getCursor();

			for (CommandNode<S> child : node.getChildren()) {
				Map<String, Object> saved = new HashMap<>(arguments);
				CommandNode<S> found = child(child, start, top);

				if (found != null)
					return found;

				reader.setCursor(start);
				arguments.clear();
				arguments.putAll(saved);
			}

			if (!top)
				fail(BUILT_IN_EXCEPTIONS.dispatcherUnknownArgument().createWithContext(reader), start);

			return null;
		}

		private CommandNode<S> child(CommandNode<S> child, int start, boolean top) {
			if (child instanceof LiteralCommandNode<S> literal) {
				int end = reader.getString().indexOf(' ', start);

				end = end < 0 ? reader.getString().length() : end;

				if (!reader.getString().substring(start, end).equals(literal.getName()))
					return null;

				reader.setCursor(end);
			}
			else if (child instanceof ArgumentCommandNode<S, ?> argument) {
				try {
					arguments.put(argument.getName(), argument.getType().parse(reader));
				}
				catch (CommandSyntaxException e) {
					fail(e, e.getCursor() < 0 ? start : e.getCursor());

					return null;
				}
			}

			matchedTop |= top;

			if (reader.canRead() && reader.peek() == ' ') {
				reader.skip();

				return children(child, false);
			}

			if (reader.canRead())
				fail(BUILT_IN_EXCEPTIONS.dispatcherExpectedArgumentSeparator().createWithContext(reader), reader.getCursor());
			else if (child.getCommand() != null)
				return child;
			else
				fail(BUILT_IN_EXCEPTIONS.dispatcherUnknownCommand().createWithContext(reader), reader.getCursor());

			return null;
		}

		// Strictly greater, so on a tie an argument's own error beats the later unknownArgument fallback
		private void fail(CommandSyntaxException error, int cursor) {
			if (cursor > bestCursor) {
				best = error;
				bestCursor = cursor;
			}
		}
	}
}
