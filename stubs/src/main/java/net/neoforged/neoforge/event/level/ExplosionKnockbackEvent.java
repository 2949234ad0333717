// Stand-in for NeoForge.
package net.neoforged.neoforge.event.level;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.Vec3;

public class ExplosionKnockbackEvent extends ExplosionEvent {
	private Vec3 knockbackVelocity;

	public ExplosionKnockbackEvent(Level level, Explosion explosion, Entity entity, Vec3 knockbackVelocity) {
		super(level, explosion);

		this.knockbackVelocity = knockbackVelocity;
	}

	public Vec3 getKnockbackVelocity() {
		return this.knockbackVelocity;
	}

	public void setKnockbackVelocity(Vec3 knockbackVelocity) {
		this.knockbackVelocity = knockbackVelocity;
	}
}
