/*
 * Forces the seven particle transition classes to initialize by reading each static TYPE and
 * calling id() on it, then discarding the result.
 */
package net.tslat.tme.internal.registration;

import net.tslat.tme.internal.particle.transition.AwayFromPositionParticleTransition;
import net.tslat.tme.internal.particle.transition.ColourParticleTransition;
import net.tslat.tme.internal.particle.transition.FollowEntityParticleTransition;
import net.tslat.tme.internal.particle.transition.OrbitPositionParticleTransition;
import net.tslat.tme.internal.particle.transition.ToPositionParticleTransition;
import net.tslat.tme.internal.particle.transition.ToScaleParticleTransition;
import net.tslat.tme.internal.particle.transition.ToVelocityParticleTransition;

public final class RegistryParticleTransitions {
	/**
	 * The calls run in the listed order, so this order sets which transition class initializes
	 * first, unless other code has already initialized one.
	 */
	public static void init() {
		FollowEntityParticleTransition.TYPE.id();
		ColourParticleTransition.TYPE.id();
		ToScaleParticleTransition.TYPE.id();
		ToPositionParticleTransition.TYPE.id();
		OrbitPositionParticleTransition.TYPE.id();
		ToVelocityParticleTransition.TYPE.id();
		AwayFromPositionParticleTransition.TYPE.id();
	}
}
