// Stand-in for NeoForge.
package net.neoforged.neoforge.event.level;

import java.util.List;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.neoforged.bus.api.*;

public abstract class ExplosionEvent extends Event {
	private final Explosion explosion;

	protected ExplosionEvent(Level level, Explosion explosion) {
		this.explosion = explosion;
	}

	public Explosion getExplosion() {
		return this.explosion;
	}

	public static class Start extends ExplosionEvent implements ICancellableEvent {
		public Start(Level level, Explosion explosion) {
			super(level, explosion);
		}
	}

	public static class Detonate extends ExplosionEvent {
		private final List<Entity> entityList;

		public Detonate(Level level, Explosion explosion, List<Entity> entityList) {
			super(level, explosion);

			this.entityList = entityList;
		}

		public List<Entity> getAffectedEntities() {
			return this.entityList;
		}
	}
}
