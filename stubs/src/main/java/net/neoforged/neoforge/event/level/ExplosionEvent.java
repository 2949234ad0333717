// Stand-in for NeoForge.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.*;

public abstract class ExplosionEvent extends Event {
	private final Explosion explosion;

	protected ExplosionEvent(Explosion explosion) {
		this.explosion = explosion;
	}

	public Explosion getExplosion() {
		return this.explosion;
	}

	public static class Start extends ExplosionEvent implements ICancellableEvent {
		public Start(Explosion explosion) {
			super(explosion);
		}
	}

	public static class Detonate extends ExplosionEvent {
		private final List<Entity> entityList;

		public Detonate(Explosion explosion, List<Entity> entityList) {
			super(explosion);

			this.entityList = entityList;
		}

		public List<Entity> getAffectedEntities() {
			return this.entityList;
		}
	}

	public static class Knockback extends ExplosionEvent {
		private Vec3 knockbackVelocity;

		public Knockback(Explosion explosion, Vec3 knockbackVelocity) {
			super(explosion);

			this.knockbackVelocity = knockbackVelocity;
		}

		public Vec3 getKnockbackVelocity() {
			return this.knockbackVelocity;
		}

		public void setKnockbackVelocity(Vec3 knockbackVelocity) {
			this.knockbackVelocity = knockbackVelocity;
		}
	}
}
