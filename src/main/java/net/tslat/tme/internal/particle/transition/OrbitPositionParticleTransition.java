/*
 * Sends the orbit centre, as either a fixed position or an entity's network id, along with the
 * angle vector, transitionTime and stopOnCollision. create builds the client-side state afresh for
 * each decoded instance: identity-keyed killTicks, an empty holder for a weak reference to the
 * orbited entity, and each particle's starting position.
 * ClientParticleHandling.tickOrbitPositionTransition reads this state each tick.
 */
package net.tslat.tme.internal.particle.transition;

import com.mojang.datafixers.util.Either;

import it.unimi.dsi.fastutil.objects.*;

import java.lang.ref.WeakReference;
import java.util.Map;

import net.minecraft.client.particle.Particle;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;

import org.apache.commons.lang3.mutable.MutableObject;

/**
 * Circles each particle round a position or an entity, once every transitionTime ticks
 */
public record OrbitPositionParticleTransition(Either<Vec3, Integer> orbiting, Vec3 angle, int transitionTime, boolean stopOnCollision, Reference2LongMap<Object> killTicks, MutableObject<WeakReference<Entity>> orbitingEntity, Map<Particle, Vec3> startingPositions) implements ParticleTransitionWorker<OrbitPositionParticleTransition> {
	/**
	 * The branch is picked by whether the Either holds a position, so each orElseThrow is only
	 * reached on the side that is present; for example, Either.right(42) goes through the VarInt
	 * branch as id 42.
	 */
	private static final StreamCodec<FriendlyByteBuf, Either<Vec3, Integer>> ORBITING_CODEC = StreamCodecUtil.alternative(orbiting -> orbiting.left().isPresent(),
			StreamCodecUtil.VEC3.map(Either::left, orbiting -> orbiting.left().orElseThrow()),
			ByteBufCodecs.VAR_INT.map(Either::right, orbiting -> orbiting.right().orElseThrow()));
	public static final Type<OrbitPositionParticleTransition> TYPE = ParticleTransitionWorker.register(TMEConstants.id("orbit_position"), StreamCodec.composite(
			ORBITING_CODEC, OrbitPositionParticleTransition::orbiting,
			StreamCodecUtil.VEC3, OrbitPositionParticleTransition::angle,
			ByteBufCodecs.VAR_INT, OrbitPositionParticleTransition::transitionTime,
			ByteBufCodecs.BOOL, OrbitPositionParticleTransition::stopOnCollision,
			OrbitPositionParticleTransition::create));

	public static OrbitPositionParticleTransition create(Either<Vec3, Integer> orbiting, Vec3 angle, int transitionTime, boolean stopOnCollision) {
		// The entity holder starts empty, and the weak reference put in it would not keep the
		// entity alive.
		return new OrbitPositionParticleTransition(orbiting, angle, transitionTime, stopOnCollision, new Reference2LongOpenHashMap<>(), new MutableObject<>(), new Reference2ObjectOpenHashMap<>());
	}

	@Override
	public Type<OrbitPositionParticleTransition> type() {
		return TYPE;
	}

	@Override
	public ParticleTransitionApplicator<OrbitPositionParticleTransition> applicator() {
		return ClientParticleHandling::tickOrbitPositionTransition;
	}
}
