// Stand-in for Minecraft.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.renderer.*;
import net.minecraft.client.sounds.SoundManager;

public class Minecraft {
	private static Minecraft instance;
	public ClientLevel level;
	public final ParticleEngine particleEngine = new ParticleEngine();
	public final GameRenderer gameRenderer = new GameRenderer();
	public final LevelRenderer levelRenderer = new LevelRenderer();
	private final SoundManager soundManager = new SoundManager();

	/**
	 * Takes no game configuration, unlike Minecraft's constructor.
	 */
	public Minecraft() {
		instance = this;
	}

	public static Minecraft getInstance() {
		return instance;
	}

	public SoundManager getSoundManager() {
		return this.soundManager;
	}
}
