// Stand-in for Minecraft.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {
	private Entity entity;

	public void setup(Entity entity) {
		this.entity = entity;
	}

	public boolean isInitialized() {
		return this.entity != null;
	}

	/**
	 * Unlike Minecraft, this gives the entity's feet position, not the camera's eye-level
	 * position.
	 */
	public Vec3 getPosition() {
		return this.entity.position();
	}
}
