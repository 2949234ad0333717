// Stand-in for Minecraft.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class Player extends Entity {
	private final String name;

	/**
	 * Named directly, not by game profile.
	 */
	public Player(Level level, String name) {
		super(level);

		this.name = name;
	}

	public String getScoreboardName() {
		return this.name;
	}
}
