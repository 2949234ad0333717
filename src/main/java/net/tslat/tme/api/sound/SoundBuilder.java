/*
 * Describes a sound to play at a fixed position, with a category, volume, pitch and an optional
 * custom sound instance, all set through chained setters. play records the level, then lets the
 * platform hook return this builder, another builder, or null to stop. The builder it returns is
 * played directly on the client or sent from the server to the players within range. STREAM_CODEC
 * carries every field except the level.
 */
package net.tslat.tme.api.sound;

import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.sound.ClientSoundHandling;
import net.tslat.tme.internal.networking.TMENetworkHandler;

import org.jetbrains.annotations.Nullable;

/**
 * A sound to play at a position, optionally through a custom sound instance on the client
 */
public final class SoundBuilder {
	/**
	 * A decoded builder is rebuilt through the setters. An empty Optional becomes a null sound
	 * instance, so having no custom instance survives the round trip.
	 */
	public static final StreamCodec<RegistryFriendlyByteBuf, SoundBuilder> STREAM_CODEC = StreamCodec.composite(
			SoundEvent.DIRECT_STREAM_CODEC, SoundBuilder::getSound,
			StreamCodecUtil.VEC3, SoundBuilder::getPosition,
			StreamCodecUtil.enumCodec(SoundSource.class), SoundBuilder::getCategory,
			ByteBufCodecs.FLOAT, SoundBuilder::getVolume,
			ByteBufCodecs.FLOAT, SoundBuilder::getPitch,
			ByteBufCodecs.optional(BuildableSoundInstance.STREAM_CODEC), builder -> Optional.ofNullable(builder.soundInstance),
			(sound, position, category, volume, pitch, soundInstance) -> new SoundBuilder(sound, position).category(category).volume(volume).pitch(pitch).soundInstance(soundInstance.orElse(null)));

	/**
	 * This field is not final because sound() can replace the event after construction, while the
	 * position stays fixed.
	 */
	private SoundEvent sound;
	private final Vec3 position;
	/**
	 * The defaults are the MASTER category with volume 1 and pitch 1.
	 */
	private SoundSource category = SoundSource.MASTER;
	private float volume = 1;
	private float pitch = 1;
	/**
	 * When this is null the client plays a plain positioned sound instead of a custom instance.
	 */
	@Nullable
	private BuildableSoundInstance<?> soundInstance = null;
	// For the platform's play-sound hook; not sent
	@Nullable
	private Level level = null;

	public SoundBuilder(SoundEvent sound, Vec3 position) {
		this.sound = sound;
		this.position = position;
	}

	public SoundBuilder sound(SoundEvent sound) {
		this.sound = sound;

		return this;
	}

	public SoundBuilder category(SoundSource category) {
		this.category = category;

		return this;
	}

	public SoundBuilder volume(float volume) {
		this.volume = volume;

		return this;
	}

	public SoundBuilder pitch(float pitch) {
		this.pitch = pitch;

		return this;
	}

	public SoundBuilder soundInstance(@Nullable BuildableSoundInstance<?> soundInstance) {
		this.soundInstance = soundInstance;

		return this;
	}

	public SoundEvent getSound() {
		return this.sound;
	}

	public Vec3 getPosition() {
		return this.position;
	}

	public SoundSource getCategory() {
		return this.category;
	}

	public float getVolume() {
		return this.volume;
	}

	public float getPitch() {
		return this.pitch;
	}

	@Nullable
	public BuildableSoundInstance<?> getSoundInstance() {
		return this.soundInstance;
	}

	@Nullable
	public Level getLevel() {
		return this.level;
	}

	// The play-sound hook may change or cancel it; on the server it goes to the players in range
	public void play(Level level) {
		// The level has to be set before the hook runs, so that the hook can read it through
		// getLevel.
		this.level = level;
		// From here on only the returned builder is used; it may be a different object from this
		// one.
		final SoundBuilder sound = TMEConstants.PLATFORM.onPlaySound(this);

		// A null result cancels playback on both sides.
		if (sound == null)
			return;

		if (level.isClientSide) {
			ClientSoundHandling.playSound(sound);
		}
		else {
			// Players are chosen by the returned builder's position and by its event's range at
			// its volume, so a change the hook makes to either one affects who hears it.
			TMEConstants.NETWORK.sendToAllPlayersNearby(new TMENetworkHandler.SoundBuilderPacket(sound), (ServerLevel)level, sound.position, sound.sound.getRange(sound.volume));
		}
	}
}
