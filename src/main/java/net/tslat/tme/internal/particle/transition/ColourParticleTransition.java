/*
 * Only toColour and transitionTime are sent. create, which the codec uses as its constructor,
 * gives each decoded instance fresh identity-keyed killTicks and startingColours maps, which
 * ClientParticleHandling.tickColourTransition uses when it ticks.
 */
package net.tslat.tme.internal.particle.transition;

import it.unimi.dsi.fastutil.objects.*;

import java.util.Map;

import net.minecraft.client.particle.Particle;
import net.minecraft.network.codec.*;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;

/**
 * Fades each particle's colour to toColour (ARGB) over transitionTime ticks
 */
public record ColourParticleTransition(int toColour, int transitionTime, Reference2LongMap<Object> killTicks, Map<Particle, Integer> startingColours) implements ParticleTransitionWorker<ColourParticleTransition> {
	public static final Type<ColourParticleTransition> TYPE = ParticleTransitionWorker.register(TMEConstants.id("colour"), StreamCodec.composite(
			ByteBufCodecs.INT, ColourParticleTransition::toColour,
			ByteBufCodecs.VAR_INT, ColourParticleTransition::transitionTime,
			ColourParticleTransition::create));

	public static ColourParticleTransition create(int toColour, int transitionTime) {
		return new ColourParticleTransition(toColour, transitionTime, new Reference2LongOpenHashMap<>(), new Reference2ObjectOpenHashMap<>());
	}

	@Override
	public Type<ColourParticleTransition> type() {
		return TYPE;
	}

	@Override
	public ParticleTransitionApplicator<ColourParticleTransition> applicator() {
		return ClientParticleHandling::tickColourTransition;
	}
}
