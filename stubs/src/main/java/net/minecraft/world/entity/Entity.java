// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.entity.PartEntity;

public class Entity {
	private static int nextId = 1;
	private final int id = nextId++;
	private final Level level;
	private Vec3 position = Vec3.ZERO;
	private float xRot;
	private float yRot;
	private boolean removed;
	protected float width = 0.6f;
	protected float height = 1.8f;

	public Entity(Level level) {
		this.level = level;
	}

	public int getId() {
		return this.id;
	}

	public Level level() {
		return this.level;
	}

	public Vec3 position() {
		return this.position;
	}

	public void setPos(double x, double y, double z) {
		this.position = new Vec3(x, y, z);
	}

	public BlockPos blockPosition() {
		return BlockPos.containing(this.position.x, this.position.y, this.position.z);
	}

	public ChunkPos chunkPosition() {
		return new ChunkPos(blockPosition());
	}

	public AABB getBoundingBox() {
		return new AABB(-this.width / 2, 0, -this.width / 2, this.width / 2, this.height, this.width / 2).move(this.position);
	}

	public float getXRot() {
		return this.xRot;
	}

	public float getYRot() {
		return this.yRot;
	}

	public void setRot(float yRot, float xRot) {
		this.yRot = yRot;
		this.xRot = xRot;
	}

	public boolean isAlive() {
		return !this.removed;
	}

	public boolean isRemoved() {
		return this.removed;
	}

	public void discard() {
		this.removed = true;
		this.level.removeEntity(this);
	}

	public boolean isMultipartEntity() {
		return false;
	}

	public PartEntity<?>[] getParts() {
		return null;
	}

	public boolean canRiderInteract() {
		return false;
	}
}
