package net.tslat.tme.internal.particle.callback;

import net.minecraft.client.particle.Particle;
import net.tslat.tme.api.particle.ParticleBuilder;

/**
 * Client-side code run once for each particle a builder spawns, after its properties are applied
 */
@FunctionalInterface
public interface ParticleCallback {
	void accept(ParticleBuilder builder, Particle particle);
}
