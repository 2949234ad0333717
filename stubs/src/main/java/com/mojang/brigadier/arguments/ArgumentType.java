// Stand-in for Brigadier.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.*;
import com.mojang.brigadier.exceptions.*;

import java.util.*;

/**
 * Unlike Brigadier, there is no listSuggestions default.
 */
public interface ArgumentType<T> {
	T parse(StringReader reader) throws CommandSyntaxException;

	default Collection<String> getExamples() {
		return List.of();
	}
}
