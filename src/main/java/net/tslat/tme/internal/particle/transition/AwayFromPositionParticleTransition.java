/*
 * Mixes sent settings with client-side state. Only awayFromPos, transitionTime and stopOnCollision
 * go over the wire. Decoding calls create, which gives each instance its own empty killTicks and
 * startingPositions maps. ClientParticleHandling.tickAwayFromPositionTransition does the ticking
 * with this state.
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
 * Moves each particle straight away from awayFromPos, one block per transitionTime ticks
 */
public record AwayFromPositionParticleTransition(Vec3 awayFromPos, int transitionTime, boolean stopOnCollision, Reference2LongMap<Object> killTicks, Map<Particle, Vec3> startingPositions) implements ParticleTransitionWorker<AwayFromPositionParticleTransition> {
	public static final Type<AwayFromPositionParticleTransition> TYPE = ParticleTransitionWorker.register(TMEConstants.id("away_from_position"), StreamCodec.composite(
			StreamCodecUtil.VEC3, AwayFromPositionParticleTransition::awayFromPos,
			ByteBufCodecs.VAR_INT, AwayFromPositionParticleTransition::transitionTime,
			ByteBufCodecs.BOOL, AwayFromPositionParticleTransition::stopOnCollision,
			AwayFromPositionParticleTransition::create));

	public static AwayFromPositionParticleTransition create(Vec3 awayFromPos, int transitionTime, boolean stopOnCollision) {
		// Reference maps key by identity, so each particle object keeps its own entry whatever its
		// equals says; killTicks maps any key object to a long tick count.
		return new AwayFromPositionParticleTransition(awayFromPos, transitionTime, stopOnCollision, new Reference2LongOpenHashMap<>(), new Reference2ObjectOpenHashMap<>());
	}

	@Override
	public Type<AwayFromPositionParticleTransition> type() {
		return TYPE;
	}

	@Override
	public ParticleTransitionApplicator<AwayFromPositionParticleTransition> applicator() {
		return ClientParticleHandling::tickAwayFromPositionTransition;
	}
}
