// Stand-in for Minecraft.
package net.minecraft.core.particles;

public class SimpleParticleType implements ParticleOptions {
	public SimpleParticleType getType() {
		return this;
	}

	/**
	 * This stub always returns false, while Minecraft returns the flag stored on the type.
	 */
	public boolean getOverrideLimiter() {
		return false;
	}
}
