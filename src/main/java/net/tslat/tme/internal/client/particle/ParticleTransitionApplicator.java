/*
 * Advances one transition for one particle each tick and returns whether that particle still needs
 * ticking.
 */
package net.tslat.tme.internal.client.particle;

import net.minecraft.client.particle.Particle;
import net.tslat.tme.internal.particle.transition.ParticleTransitionWorker;

@FunctionalInterface
public interface ParticleTransitionApplicator<T extends ParticleTransitionWorker<T>> {
	boolean tick(T transitionWorker, Particle particle);
}
