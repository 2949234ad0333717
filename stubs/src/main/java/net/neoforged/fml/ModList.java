// Stand-in for NeoForge.
package net.neoforged.fml;

import java.util.*;

public class ModList {
	private static final ModList INSTANCE = new ModList();
	private final Map<String, ModContainer> containers = new LinkedHashMap<>();

	public static ModList get() {
		return INSTANCE;
	}

	/**
	 * NeoForge has no add; its loader fills the list.
	 */
	public void add(ModContainer container) {
		this.containers.put(container.getModId(), container);
	}

	public Collection<ModContainer> getMods() {
		return this.containers.values();
	}

	public Optional<ModContainer> getModContainerById(String modId) {
		return Optional.ofNullable(this.containers.get(modId));
	}
}
