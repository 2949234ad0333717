// Stand-in for Minecraft.
package net.minecraft.client.renderer;

import net.minecraft.client.ParticleStatus;

public class LevelRenderer {
	public ParticleStatus particleStatus = ParticleStatus.ALL;

	/**
	 * The decreased flag is ignored and the field is returned as is, whereas Minecraft may
	 * randomly step the level between DECREASED and MINIMAL.
	 */
	public ParticleStatus calculateParticleLevel(boolean decreased) {
		return this.particleStatus;
	}
}
