package net.tslat.tme.api.sound.client;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.tslat.tme.api.sound.*;

/**
 * Makes the client sound that plays a builder carrying this kind of sound instance
 */
@FunctionalInterface
public interface SoundInstanceFactory<T extends BuildableSoundInstance<T>> {
	SoundInstance createSoundInstance(T soundInstance, SoundBuilder builder);
}
