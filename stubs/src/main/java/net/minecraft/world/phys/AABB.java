// Stand-in for Minecraft.
package net.minecraft.world.phys;

public class AABB {
	public final double minX, minY, minZ, maxX, maxY, maxZ;

	public AABB(double x1, double y1, double z1, double x2, double y2, double z2) {
		this.minX = Math.min(x1, x2);
		this.minY = Math.min(y1, y2);
		this.minZ = Math.min(z1, z2);
		this.maxX = Math.max(x1, x2);
		this.maxY = Math.max(y1, y2);
		this.maxZ = Math.max(z1, z2);
	}

	public AABB(Vec3 from, Vec3 to) {
		this(from.x, from.y, from.z, to.x, to.y, to.z);
	}

	public double getXsize() {
		return this.maxX - this.minX;
	}

	public double getYsize() {
		return this.maxY - this.minY;
	}

	public double getZsize() {
		return this.maxZ - this.minZ;
	}

	public Vec3 getCenter() {
		return new Vec3((this.minX + this.maxX) / 2, (this.minY + this.maxY) / 2, (this.minZ + this.maxZ) / 2);
	}

	public AABB move(Vec3 offset) {
		return new AABB(this.minX + offset.x, this.minY + offset.y, this.minZ + offset.z, this.maxX + offset.x, this.maxY + offset.y, this.maxZ + offset.z);
	}

	/**
	 * This stub compares with ==, so 0.0 equals -0.0 and NaN never matches, while Minecraft
	 * compares with Double.compare.
	 */
	public boolean equals(Object other) {
		return other instanceof AABB box && box.minX == this.minX && box.minY == this.minY && box.minZ == this.minZ && box.maxX == this.maxX && box.maxY == this.maxY && box.maxZ == this.maxZ;
	}

	public int hashCode() {
		return java.util.Objects.hash(this.minX, this.minY, this.minZ, this.maxX, this.maxY, this.maxZ);
	}
}
