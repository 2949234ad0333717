/*
 * Sends a float target scale and a VarInt transitionTime; create gives each decoded instance its
 * own identity-keyed killTicks and startingScales maps for
 * ClientParticleHandling.tickToScaleTransition.
 */
package net.tslat.tme.internal.particle.transition;

import it.unimi.dsi.fastutil.objects.*;

import java.util.Map;

import net.minecraft.client.particle.Particle;
import net.minecraft.network.codec.*;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;

/**
 * Scales each particle to toScale over transitionTime ticks
 */
public record ToScaleParticleTransition(float toScale, int transitionTime, Reference2LongMap<Object> killTicks, Map<Particle, Float> startingScales) implements ParticleTransitionWorker<ToScaleParticleTransition> {
	public static final Type<ToScaleParticleTransition> TYPE = ParticleTransitionWorker.register(TMEConstants.id("to_scale"), StreamCodec.composite(
			ByteBufCodecs.FLOAT, ToScaleParticleTransition::toScale,
			ByteBufCodecs.VAR_INT, ToScaleParticleTransition::transitionTime,
			ToScaleParticleTransition::create));

	public static ToScaleParticleTransition create(float toScale, int transitionTime) {
		// Starting scales are stored as boxed Floats keyed by particle identity.
		return new ToScaleParticleTransition(toScale, transitionTime, new Reference2LongOpenHashMap<>(), new Reference2ObjectOpenHashMap<>());
	}

	@Override
	public Type<ToScaleParticleTransition> type() {
		return TYPE;
	}

	@Override
	public ParticleTransitionApplicator<ToScaleParticleTransition> applicator() {
		return ClientParticleHandling::tickToScaleTransition;
	}
}
