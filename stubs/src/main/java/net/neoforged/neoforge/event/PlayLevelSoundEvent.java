// Stand-in for NeoForge.
package net.neoforged.neoforge.event;

import net.minecraft.sounds.*;
import net.neoforged.bus.api.*;

public class PlayLevelSoundEvent extends Event implements ICancellableEvent {
	private SoundEvent sound;
	private final SoundSource source;
	private float newVolume;
	/**
	 * Final with no setter here; NeoForge lets listeners change the pitch too.
	 */
	private final float newPitch;

	public PlayLevelSoundEvent(SoundEvent sound, SoundSource source, float volume, float pitch) {
		this.sound = sound;
		this.source = source;
		this.newVolume = volume;
		this.newPitch = pitch;
	}

	public SoundEvent getSound() {
		return this.sound;
	}

	public void setSound(SoundEvent sound) {
		this.sound = sound;
	}

	public SoundSource getSource() {
		return this.source;
	}

	public float getNewVolume() {
		return this.newVolume;
	}

	public void setNewVolume(float volume) {
		this.newVolume = volume;
	}

	public float getNewPitch() {
		return this.newPitch;
	}
}
