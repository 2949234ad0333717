// Stand-in for NeoForge.
package net.neoforged.neoforge.event;

import net.minecraft.sounds.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.*;

public abstract class PlayLevelSoundEvent extends Event implements ICancellableEvent {
	private SoundEvent sound;
	private SoundSource source;
	private float newVolume;
	private float newPitch;

	protected PlayLevelSoundEvent(Level level, SoundEvent sound, SoundSource source, float volume, float pitch) {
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

	public static class AtPosition extends PlayLevelSoundEvent {
		public AtPosition(Level level, Vec3 position, SoundEvent sound, SoundSource source, float volume, float pitch) {
			super(level, sound, source, volume, pitch);
		}
	}
}
