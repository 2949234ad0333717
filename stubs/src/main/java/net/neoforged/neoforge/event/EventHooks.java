// Stand-in for NeoForge.
package net.neoforged.neoforge.event;

import java.util.List;

import net.minecraft.sounds.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityMobGriefingEvent;
import net.neoforged.neoforge.event.level.ExplosionEvent;

public class EventHooks {
	/**
	 * Ignores level and position; NeoForge posts a subclass that carries the position.
	 */
	public static PlayLevelSoundEvent onPlaySoundAtPosition(Level level, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
		return NeoForge.EVENT_BUS.post(new PlayLevelSoundEvent(sound, source, volume, pitch));
	}

	public static boolean canEntityGrief(Level level, Entity entity) {
		return NeoForge.EVENT_BUS.post(new EntityMobGriefingEvent(entity)).canGrief();
	}

	public static boolean onExplosionStart(Level level, Explosion explosion) {
		return NeoForge.EVENT_BUS.post(new ExplosionEvent.Start(explosion)).isCanceled();
	}

	public static void onExplosionDetonate(Level level, Explosion explosion, List<Entity> entities, double diameter) {
		NeoForge.EVENT_BUS.post(new ExplosionEvent.Detonate(explosion, entities));
	}

	public static Vec3 getExplosionKnockback(Level level, Explosion explosion, Entity entity, Vec3 initialVelocity) {
		return NeoForge.EVENT_BUS.post(new ExplosionEvent.Knockback(explosion, initialVelocity)).getKnockbackVelocity();
	}
}
