/*
 * Sends only the entity's network id and stopOnCollision. create attaches fresh per-instance
 * state: an identity-keyed killTicks map, an empty holder for a weak reference to the followed
 * entity, and a map of each particle's starting delta.
 * ClientParticleHandling.tickFollowEntityTransition works through that state each tick.
 */
package net.tslat.tme.internal.particle.transition;

import it.unimi.dsi.fastutil.objects.*;

import java.lang.ref.WeakReference;
import java.util.Map;

import net.minecraft.client.particle.Particle;
import net.minecraft.network.codec.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;

import org.apache.commons.lang3.mutable.MutableObject;

/**
 * Keeps each particle at its starting offset from an entity as the entity moves
 */
public record FollowEntityParticleTransition(int entityId, boolean stopOnCollision, Reference2LongMap<Object> killTicks, MutableObject<WeakReference<Entity>> followingEntity, Map<Particle, Vec3> startingDeltas) implements ParticleTransitionWorker<FollowEntityParticleTransition> {
	public static final Type<FollowEntityParticleTransition> TYPE = ParticleTransitionWorker.register(TMEConstants.id("follow_entity"), StreamCodec.composite(
			ByteBufCodecs.VAR_INT, FollowEntityParticleTransition::entityId,
			ByteBufCodecs.BOOL, FollowEntityParticleTransition::stopOnCollision,
			FollowEntityParticleTransition::create));

	public static FollowEntityParticleTransition create(int entityId, boolean stopOnCollision) {
		// The holder starts empty, and the weak reference later placed in it does not keep the
		// entity from being garbage-collected.
		return new FollowEntityParticleTransition(entityId, stopOnCollision, new Reference2LongOpenHashMap<>(), new MutableObject<>(), new Reference2ObjectOpenHashMap<>());
	}

	@Override
	public Type<FollowEntityParticleTransition> type() {
		return TYPE;
	}

	@Override
	public ParticleTransitionApplicator<FollowEntityParticleTransition> applicator() {
		return ClientParticleHandling::tickFollowEntityTransition;
	}
}
