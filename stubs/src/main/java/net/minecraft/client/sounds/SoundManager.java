// Stand-in for Minecraft.
package net.minecraft.client.sounds;

import java.util.*;

import net.minecraft.client.resources.sounds.*;

public class SoundManager {
	public final List<SoundInstance> playing = new ArrayList<>();

	public void play(SoundInstance sound) {
		this.playing.add(sound);
	}

	public void tick() {
		this.playing.removeIf(sound -> {
			if (!(sound instanceof TickableSoundInstance tickable))
				return false;

			tickable.tick();

			return tickable.isStopped();
		});
	}
}
