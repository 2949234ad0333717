// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.*;
import net.minecraft.world.phys.*;
import net.neoforged.neoforge.entity.PartEntity;

public class Entity {
	/**
	 * This stub uses a plain static counter, while Minecraft uses an atomic counter.
	 */
	private static int nextId = 1;
	private final int id = nextId++;
	private final Level level;
	private Vec3 position = Vec3.ZERO;
	private boolean removed;
	/**
	 * These sizes are fixed in this stub, while Minecraft takes an entity's size from its type.
	 */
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
