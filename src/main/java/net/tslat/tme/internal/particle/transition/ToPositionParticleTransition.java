/*
 * Sends toPos, transitionTime and stopOnCollision, and gets its client-side state from create.
 * That state is an identity-keyed killTicks map and a map from each particle to the position it
 * started at, used by ClientParticleHandling.tickToPositionTransition.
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
 * Moves each particle from where it spawned to toPos over transitionTime ticks
 */
public record ToPositionParticleTransition(Vec3 toPos, int transitionTime, boolean stopOnCollision, Reference2LongMap<Object> killTicks, Map<Particle, Vec3> startingPositions) implements ParticleTransitionWorker<ToPositionParticleTransition> {
	/**
	 * Fields are written position first, then time as a VarInt, then the flag, and create receives
	 * them in that same order when read.
	 */
	public static final Type<ToPositionParticleTransition> TYPE = ParticleTransitionWorker.register(TMEConstants.id("to_position"), StreamCodec.composite(
			StreamCodecUtil.VEC3, ToPositionParticleTransition::toPos,
			ByteBufCodecs.VAR_INT, ToPositionParticleTransition::transitionTime,
			ByteBufCodecs.BOOL, ToPositionParticleTransition::stopOnCollision,
			ToPositionParticleTransition::create));

	public static ToPositionParticleTransition create(Vec3 toPos, int transitionTime, boolean stopOnCollision) {
		// Each instance owns its maps, so two decoded transitions never share particle state.
		return new ToPositionParticleTransition(toPos, transitionTime, stopOnCollision, new Reference2LongOpenHashMap<>(), new Reference2ObjectOpenHashMap<>());
	}

	@Override
	public Type<ToPositionParticleTransition> type() {
		return TYPE;
	}

	@Override
	public ParticleTransitionApplicator<ToPositionParticleTransition> applicator() {
		return ClientParticleHandling::tickToPositionTransition;
	}
}
