/*
 * Sets one property value on a particle, using its index within the spawned batch to pick from the
 * property's values.
 */
package net.tslat.tme.internal.client.particle;

import net.minecraft.client.particle.Particle;
import net.tslat.tme.internal.particle.property.ParticleProperty;

@FunctionalInterface
public interface ParticlePropertyApplicator<T extends ParticleProperty<T>> {
	void apply(T property, Particle particle, int particleIndex);
}
