// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

// The client level shows the same entities and blocks as the level it mirrors.
public class ClientLevel extends Level {
	public ClientLevel(Level mirror) {
		super(true, mirror);
	}
}
