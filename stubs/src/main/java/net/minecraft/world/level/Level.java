// Stand-in for Minecraft.
package net.minecraft.world.level;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.entity.PartEntity;

public abstract class Level implements BlockGetter {
	public final boolean isClientSide;
	private final Map<Integer, Entity> entities;
	private final Map<BlockPos, BlockState> blocks;
	private long gameTime;

	/**
	 * A non-null mirror shares its entity and block maps with this level, so changes show up in
	 * both.
	 */
	protected Level(boolean isClientSide, Level mirror) {
		this.isClientSide = isClientSide;
		this.entities = mirror == null ? new LinkedHashMap<>() : mirror.entities;
		this.blocks = mirror == null ? new LinkedHashMap<>() : mirror.blocks;
	}

	public long getGameTime() {
		return this.gameTime;
	}

	public void tick() {
		this.gameTime++;
	}

	public BlockState getBlockState(BlockPos pos) {
		return this.blocks.getOrDefault(pos, Blocks.AIR);
	}

	/**
	 * This stub always stores the state and returns true, while Minecraft returns false for
	 * positions outside the build height.
	 */
	public boolean setBlock(BlockPos pos, BlockState state, int flags) {
		this.blocks.put(pos, state);

		return true;
	}

	public Entity getEntity(int id) {
		return this.entities.get(id);
	}

	public Collection<Entity> getEntities() {
		return this.entities.values();
	}

	public boolean addFreshEntity(Entity entity) {
		this.entities.put(entity.getId(), entity);

		return true;
	}

	public void removeEntity(Entity entity) {
		this.entities.remove(entity.getId());
	}

	public Collection<PartEntity<?>> getPartEntities() {
		return this.entities.values().stream().filter(PartEntity.class::isInstance).<PartEntity<?>>map(entity -> (PartEntity<?>)entity).toList();
	}
}
