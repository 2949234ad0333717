// Stand-in for Minecraft.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.*;

public abstract class SoundInstance {
	protected final ResourceLocation location;
	protected final SoundSource source;
	protected float volume = 1;
	protected float pitch = 1;
	protected double x, y, z;

	protected SoundInstance(SoundEvent sound, SoundSource source) {
		this.location = sound.getLocation();
		this.source = source;
	}

	public ResourceLocation getLocation() {
		return this.location;
	}

	public SoundSource getSource() {
		return this.source;
	}

	/**
	 * This returns the raw field, whereas Minecraft multiplies in the resolved sound's volume, and
	 * does likewise for pitch.
	 */
	public float getVolume() {
		return this.volume;
	}

	public float getPitch() {
		return this.pitch;
	}

	public double getX() {
		return this.x;
	}

	public double getY() {
		return this.y;
	}

	public double getZ() {
		return this.z;
	}
}
