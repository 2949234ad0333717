/*
 * Describes a sound that moves at a fixed velocity. The record holds only that vector, TYPE
 * registers a stream codec that writes and reads it, and factory() hands back the client-side
 * builder that turns a received record into a playable sound.
 */
package net.tslat.tme.internal.sound;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.sound.BuildableSoundInstance;
import net.tslat.tme.api.sound.client.SoundInstanceFactory;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.sound.ClientSoundHandling;

public record BuildableMovingSoundInstance(Vec3 velocity) implements BuildableSoundInstance<BuildableMovingSoundInstance> {
	/**
	 * The codec covers only velocity, so any component added to the record must also be added here
	 * or it will not survive transit.
	 */
	public static final BuildableSoundInstance.Type<BuildableMovingSoundInstance> TYPE = BuildableSoundInstance.register(TMEConstants.id("moving_sound"),
			StreamCodec.composite(StreamCodecUtil.VEC3, BuildableMovingSoundInstance::velocity,
					BuildableMovingSoundInstance::new));

	@Override
	public Type<BuildableMovingSoundInstance> type() {
		return TYPE;
	}

	@Override
	public SoundInstanceFactory<BuildableMovingSoundInstance> factory() {
		return ClientSoundHandling::buildMovingSoundInstance;
	}
}
