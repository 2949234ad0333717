/*
 * Forces the eight particle property classes to initialize by reading each static TYPE and calling
 * id() on it, then discarding the result.
 */
package net.tslat.tme.internal.registration;

import net.tslat.tme.internal.particle.property.ParticleColourProperty;
import net.tslat.tme.internal.particle.property.ParticleDragProperty;
import net.tslat.tme.internal.particle.property.ParticleGravityProperty;
import net.tslat.tme.internal.particle.property.ParticleLifespanProperty;
import net.tslat.tme.internal.particle.property.ParticlePhysicsProperty;
import net.tslat.tme.internal.particle.property.ParticleRollProperty;
import net.tslat.tme.internal.particle.property.ParticleScaleProperty;
import net.tslat.tme.internal.particle.property.ParticleVelocityProperty;

public final class RegistryParticleProperties {
	/**
	 * The calls run in the listed order, so this order sets which property class initializes
	 * first, unless other code has already initialized one.
	 */
	public static void init() {
		ParticleVelocityProperty.TYPE.id();
		ParticleRollProperty.TYPE.id();
		ParticleGravityProperty.TYPE.id();
		ParticleScaleProperty.TYPE.id();
		ParticlePhysicsProperty.TYPE.id();
		ParticleLifespanProperty.TYPE.id();
		ParticleColourProperty.TYPE.id();
		ParticleDragProperty.TYPE.id();
	}
}
