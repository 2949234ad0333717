/*
 * Sends the target velocity vector and transitionTime. The per-particle state, killTicks and the
 * starting velocities, is not sent; create, which the codec uses as its constructor, makes it
 * empty. ClientParticleHandling.tickToVelocityTransition ticks the transition with that state.
 */
package net.tslat.tme.internal.particle.transition;

import it.unimi.dsi.fastutil.objects.*;

import java.util.Map;

import net.minecraft.client.particle.Particle;
import net.minecraft.network.codec.*;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;

/**
 * Changes each particle's velocity to toVelocity over transitionTime ticks
 */
public record ToVelocityParticleTransition(Vec3 toVelocity, int transitionTime, Reference2LongMap<Object> killTicks, Map<Particle, Vec3> startingVelocities) implements ParticleTransitionWorker<ToVelocityParticleTransition> {
	/**
	 * Changing the field order here changes the wire layout, so sender and receiver must run the
	 * same codec.
	 */
	public static final Type<ToVelocityParticleTransition> TYPE = ParticleTransitionWorker.register(TMEConstants.id("to_velocity"), StreamCodec.composite(
			StreamCodecUtil.VEC3, ToVelocityParticleTransition::toVelocity,
			ByteBufCodecs.VAR_INT, ToVelocityParticleTransition::transitionTime,
			ToVelocityParticleTransition::create));

	public static ToVelocityParticleTransition create(Vec3 toVelocity, int transitionTime) {
		// Both maps key by identity, one entry per particle object.
		return new ToVelocityParticleTransition(toVelocity, transitionTime, new Reference2LongOpenHashMap<>(), new Reference2ObjectOpenHashMap<>());
	}

	@Override
	public Type<ToVelocityParticleTransition> type() {
		return TYPE;
	}

	@Override
	public ParticleTransitionApplicator<ToVelocityParticleTransition> applicator() {
		return ClientParticleHandling::tickToVelocityTransition;
	}
}
