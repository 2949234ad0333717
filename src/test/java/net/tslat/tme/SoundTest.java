package net.tslat.tme;

import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.PlayLevelSoundEvent;
import net.tslat.tme.api.sound.SoundBuilder;
import net.tslat.tme.internal.sound.BuildableMovingSoundInstance;

import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

class SoundTest {
	private static final SoundEvent BELL = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("block.note_block.bell"));
	private static final SoundEvent CANCELLED = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("test:cancelled"));
	private static final SoundEvent LOUDER = SoundEvent.createVariableRangeEvent(ResourceLocation.parse("test:louder"));
	private final Host host = Host.current();
	private final List<SoundInstance> playing = this.host.client.getSoundManager().playing;

	static {
		NeoForge.EVENT_BUS.addListener(PlayLevelSoundEvent.AtPosition.class, ev -> {
			if (ev.getSound() == CANCELLED)
				ev.setCanceled(true);

			if (ev.getSound() == LOUDER) {
				ev.setSound(BELL);
				ev.setNewVolume(3);
			}
		});
	}

	@BeforeEach
	void clear() {
		this.playing.clear();
	}

	@Test
	void soundsReachTheClientThroughThePlaySoundEvent() {
		new SoundBuilder(BELL, new Vec3(1, 64, 0)).category(SoundSource.BLOCKS).pitch(2).play(this.host.level);
		new SoundBuilder(CANCELLED, new Vec3(1, 64, 0)).play(this.host.level);
		new SoundBuilder(LOUDER, new Vec3(2, 64, 0)).play(this.host.level);
		// Beyond the sound's range from the player
		new SoundBuilder(BELL, new Vec3(0, 64, 17)).play(this.host.level);

		assertEquals(2, this.playing.size());
		assertEquals(List.of(BELL.getLocation(), 1d, SoundSource.BLOCKS, 1f, 2f), List.of(this.playing.get(0).getLocation(), this.playing.get(0).getX(), this.playing.get(0).getSource(), this.playing.get(0).getVolume(), this.playing.get(0).getPitch()));
		assertEquals(List.of(BELL.getLocation(), 2d, 3f), List.of(this.playing.get(1).getLocation(), this.playing.get(1).getX(), this.playing.get(1).getVolume()));
	}

	@Test
	void aMovingSoundMovesEachClientTick() {
		new SoundBuilder(BELL, new Vec3(0, 64, 0)).soundInstance(new BuildableMovingSoundInstance(new Vec3(0.5, 0, -1))).play(this.host.level);
		this.host.tick(4);
		assertEquals(List.of(2d, 64d, -4d), List.of(this.playing.get(0).getX(), this.playing.get(0).getY(), this.playing.get(0).getZ()));
	}
}
