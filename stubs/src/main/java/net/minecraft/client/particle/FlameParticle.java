// Stand-in for Minecraft.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public class FlameParticle extends Particle {
	public FlameParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
		// This keeps Particle's defaults, unlike Minecraft's flame particle, which sets its own
		// friction and lifetime.
		super(level, x, y, z, xd, yd, zd);
	}
}
