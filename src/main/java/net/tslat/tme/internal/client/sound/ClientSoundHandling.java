/*
 * Plays a SoundBuilder on the client. A builder with a custom instance has that instance's factory
 * build the sound. One without gets a plain positioned sound from the builder's event, category,
 * volume and pitch. buildMovingSoundInstance builds a sound that starts at the builder's position
 * and moves each tick.
 */
package net.tslat.tme.internal.client.sound;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.*;
import net.minecraft.util.RandomSource;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.sound.*;
import net.tslat.tme.internal.sound.BuildableMovingSoundInstance;

import org.jetbrains.annotations.ApiStatus;

/**
 * Client-side sound support
 */
@ApiStatus.Internal
public final class ClientSoundHandling {
	/**
	 * Raw types let the wildcard instance be passed back into its own factory, which generics
	 * would otherwise reject.
	 */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public static void playSound(SoundBuilder builder) {
		final BuildableSoundInstance soundInstance = builder.getSoundInstance();
		final Vec3 pos = builder.getPosition();

		// Each plain sound gets a new random source of its own.
		Minecraft.getInstance().getSoundManager().play(soundInstance != null ? soundInstance.factory().createSoundInstance(soundInstance, builder) :
				new SimpleSoundInstance(builder.getSound(), builder.getCategory(), builder.getVolume(), builder.getPitch(), RandomSource.create(), pos.x, pos.y, pos.z));
	}

	// Starts at the builder's position and moves by the instance's velocity each tick
	public static SoundInstance buildMovingSoundInstance(BuildableMovingSoundInstance soundInstance, SoundBuilder builder) {
		return new AbstractTickableSoundInstance(builder.getSound(), builder.getCategory(), RandomSource.create()) {
			{
				// The initializer copies the builder's volume, pitch and position into the
				// instance's own fields before the first tick.
				this.volume = builder.getVolume();
				this.pitch = builder.getPitch();
				this.x = builder.getPosition().x;
				this.y = builder.getPosition().y;
				this.z = builder.getPosition().z;
			}

			@Override
			public void tick() {
				// Velocity is read again on every tick. Example: a velocity of (0, 0.1, 0) moves
				// the sound one block up in 10 ticks.
				this.x += soundInstance.velocity().x;
				this.y += soundInstance.velocity().y;
				this.z += soundInstance.velocity().z;
			}
		};
	}
}
