// Stand-in for Minecraft.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;

public abstract class Particle {
	protected final ClientLevel level;
	public double x, y, z, xd, yd, zd;
	public float bbWidth;
	public boolean hasPhysics = true;
	public boolean stoppedByCollision;
	public int age;
	public int lifetime = 20;
	public float gravity;
	public float friction = 0.98f;
	public float rCol = 1;
	public float gCol = 1;
	public float bCol = 1;
	public float alpha = 1;
	public float roll, oRoll;
	private boolean removed;

	/**
	 * Minecraft's constructor also randomizes the starting speed and lifetime, but here the speed
	 * stays exactly as given and the lifetime stays 20.
	 */
	protected Particle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
		this.level = level;

		setPos(x, y, z);
		setParticleSpeed(xd, yd, zd);
		scale(1);
	}

	public void tick() {
		if (this.age++ >= this.lifetime) {
			remove();

			return;
		}

		this.yd -= 0.04 * this.gravity;

		move(this.xd, this.yd, this.zd);

		this.xd *= this.friction;
		this.yd *= this.friction;
		this.zd *= this.friction;
	}

	/**
	 * This moves freely with no collision, even when hasPhysics is set, whereas Minecraft's move
	 * collides with the level's blocks.
	 */
	public void move(double x, double y, double z) {
		setPos(this.x + x, this.y + y, this.z + z);
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public void setParticleSpeed(double xd, double yd, double zd) {
		this.xd = xd;
		this.yd = yd;
		this.zd = zd;
	}

	public void setColor(float red, float green, float blue) {
		this.rCol = red;
		this.gCol = green;
		this.bCol = blue;
	}

	public void setAlpha(float alpha) {
		this.alpha = alpha;
	}

	public Particle scale(float scale) {
		this.bbWidth = 0.2f * scale;

		return this;
	}

	public int getLifetime() {
		return this.lifetime;
	}

	public void setLifetime(int lifetime) {
		this.lifetime = lifetime;
	}

	public boolean isAlive() {
		return !this.removed;
	}

	public void remove() {
		this.removed = true;
	}

	public ParticleRenderType getRenderType() {
		return ParticleRenderType.PARTICLE_SHEET_OPAQUE;
	}
}
