// Stand-in for Minecraft.
package net.minecraft.client.particle;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.*;

public class ParticleEngine {
	public final Map<ParticleRenderType, Queue<Particle>> particles = new IdentityHashMap<>();

	public Particle createParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
		Particle particle = makeParticle(options, x, y, z, xd, yd, zd);

		if (particle != null)
			add(particle);

		return particle;
	}

	/**
	 * Only flame and smoke are built here and every other option gives null, whereas Minecraft
	 * looks up a registered provider.
	 */
	public Particle makeParticle(ParticleOptions options, double x, double y, double z, double xd, double yd, double zd) {
		if (options == ParticleTypes.FLAME)
			return new FlameParticle(Minecraft.getInstance().level, x, y, z, xd, yd, zd);

		if (options == ParticleTypes.SMOKE)
			return new SmokeParticle(Minecraft.getInstance().level, x, y, z, xd, yd, zd);

		return null;
	}

	public void add(Particle particle) {
		this.particles.computeIfAbsent(particle.getRenderType(), type -> new ArrayDeque<>()).add(particle);
	}

	public void tick() {
		for (Queue<Particle> queue : this.particles.values()) {
			queue.forEach(Particle::tick);
			queue.removeIf(particle -> !particle.isAlive());
		}
	}

	public void clearParticles() {
		this.particles.clear();
	}
}
