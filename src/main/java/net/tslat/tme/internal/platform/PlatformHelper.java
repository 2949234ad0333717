/*
 * Declares hooks that an implementing class supplies: server lookup, networking handler
 * registration, entity bounding boxes, part entities, sound interception, explosion and griefing
 * checks, and rider-vehicle interaction.
 */
package net.tslat.tme.internal.platform;

import java.util.Collection;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.networking.NetworkingHandler;
import net.tslat.tme.api.sound.SoundBuilder;

import org.jetbrains.annotations.Nullable;

public interface PlatformHelper {
	MinecraftServer getServer();

	void registerNetworkingHandler(String id, NetworkingHandler handler);

	AABB getRandomEntityBoundingBox(Entity entity, RandomSource random);

	/**
	 * Three calls cover multi-part entities: every part entity in a level, the owner of a given
	 * part, and the parts of a given owner as an array.
	 */
	Collection<? extends Entity> getPartEntities(Level level);
	Entity getPartEntityOwner(Entity entity);
	Entity[] getPartEntities(Entity owner);

	/**
	 * The result may be null, so callers must check it before using it in place of the builder
	 * they passed in.
	 */
	@Nullable
	SoundBuilder onPlaySound(SoundBuilder sound);

	boolean canMobGrief(Level level, @Nullable Entity entity);
	/**
	 * checkExplosion and canDropFromExplosion return a decision, while onBlockExploded and
	 * onExplosionDetonate return nothing and only receive events.
	 */
	boolean checkExplosion(Level level, Explosion explosion);
	void onBlockExploded(Level level, BlockState state, BlockPos pos, Explosion explosion);

	boolean canDropFromExplosion(BlockGetter level, BlockState state, BlockPos pos, Explosion explosion);

	/**
	 * Receives the entity's current velocity and returns the Vec3 to use as its knockback result.
	 */
	Vec3 getExplosionKnockback(Level level, Explosion explosion, Entity entity, Vec3 currentVel);

	void onExplosionDetonate(Level level, Explosion explosion, List<Entity> damagedEntities, double maxKnockback);

	boolean canRiderInteractWithVehicle(Entity passenger, Entity vehicle);
}
