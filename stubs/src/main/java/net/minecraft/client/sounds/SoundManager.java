// Stand-in for Minecraft. Sounds stay in playing; tickable ones are ticked with the client.
package net.minecraft.client.sounds;

import java.util.*;

import net.minecraft.client.resources.sounds.*;

public class SoundManager {
	public final List<SoundInstance> playing = new ArrayList<>();

	public void play(SoundInstance sound) {
		this.playing.add(sound);
	}

	public void tick() {
		this.playing.forEach(sound -> {
			if (sound instanceof AbstractTickableSoundInstance tickable)
				tickable.tick();
		});
	}
}
