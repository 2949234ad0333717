/*
 * Maps the platform-neutral helper calls onto NeoForge. Most methods forward straight to NeoForge
 * hooks or block-state methods: the current server, payload registration on a mod's event bus,
 * multipart entities, sound and explosion events, mob griefing and rider checks. Callers that get
 * null from onPlaySound, or false from checkExplosion, should treat the sound or explosion as
 * cancelled.
 */
package net.tslat.tme.platform;

import java.util.*;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.*;
import net.neoforged.fml.ModList;
import net.neoforged.neoforge.entity.PartEntity;
import net.neoforged.neoforge.event.*;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.server.ServerLifecycleHooks;
import net.tslat.tme.api.networking.NetworkingHandler;
import net.tslat.tme.api.sound.SoundBuilder;
import net.tslat.tme.internal.platform.PlatformHelper;
import net.tslat.tme.networking.NeoForgePacketRegistrar;

import org.jetbrains.annotations.Nullable;

public final class NeoForgePlatformHelper implements PlatformHelper {
	@Override
	public MinecraftServer getServer() {
		return ServerLifecycleHooks.getCurrentServer();
	}

	// On the mod bus of the mod with that id
	@Override
	public void registerNetworkingHandler(String id, NetworkingHandler handler) {
		// Throws NoSuchElementException if no loaded mod has that id. The handler only runs once
		// the payload event reaches this listener, and its packets are registered under version
		// "1".
		ModList.get().getModContainerById(id).orElseThrow().getEventBus()
				.addListener(RegisterPayloadHandlersEvent.class, ev -> handler.registerPackets(new NeoForgePacketRegistrar(ev.registrar("1"))));
	}

	@Override
	public AABB getRandomEntityBoundingBox(Entity entity, RandomSource random) {
		// Single-part entities just return their own box.
		if (!entity.isMultipartEntity())
			return entity.getBoundingBox();

		final PartEntity<?>[] parts = entity.getParts();

		// For a multipart entity one part's box is chosen, each part equally likely; the whole
		// entity's own box is never returned in this branch.
		return parts[random.nextInt(parts.length)].getBoundingBox();
	}

	@Override
	public Collection<? extends Entity> getPartEntities(Level level) {
		return level.getPartEntities();
	}

	@Override
	public Entity getPartEntityOwner(Entity entity) {
		// A part resolves to its parent; any other entity is its own owner.
		return entity instanceof PartEntity<?> part ? part.getParent() : entity;
	}

	@Override
	public Entity[] getPartEntities(Entity owner) {
		// Entities without parts get an empty array rather than null.
		return owner.isMultipartEntity() ? owner.getParts() : new Entity[0];
	}

	// Carries into the builder any sound, category, volume and pitch that a listener changed
	@Nullable
	@Override
	public SoundBuilder onPlaySound(SoundBuilder sound) {
		// The position is passed as separate x, y and z coordinates.
		final PlayLevelSoundEvent ev = EventHooks.onPlaySoundAtPosition(sound.getLevel(), sound.getPosition().x, sound.getPosition().y, sound.getPosition().z, sound.getSound(), sound.getCategory(), sound.getVolume(), sound.getPitch());

		if (ev.isCanceled())
			return null;

		// The returned builder takes the event's values, which listeners may have changed or left
		// as they were.
		return sound.sound(ev.getSound()).category(ev.getSource()).volume(ev.getNewVolume()).pitch(ev.getNewPitch());
	}

	@Override
	public boolean canMobGrief(Level level, @Nullable Entity entity) {
		return EventHooks.canEntityGrief(level, entity);
	}

	// True when the explosion may go ahead
	@Override
	public boolean checkExplosion(Level level, Explosion explosion) {
		// The hook reports cancellation, so its result is negated.
		return !EventHooks.onExplosionStart(level, explosion);
	}

	@Override
	public void onBlockExploded(Level level, BlockState state, BlockPos pos, Explosion explosion) {
		state.onBlockExploded(level, pos, explosion);
	}

	@Override
	public boolean canDropFromExplosion(BlockGetter level, BlockState state, BlockPos pos, Explosion explosion) {
		return state.canDropFromExplosion(level, pos, explosion);
	}

	@Override
	public Vec3 getExplosionKnockback(Level level, Explosion explosion, Entity entity, Vec3 currentVel) {
		return EventHooks.getExplosionKnockback(level, explosion, entity, currentVel);
	}

	@Override
	public void onExplosionDetonate(Level level, Explosion explosion, List<Entity> damagedEntities, double maxKnockback) {
		EventHooks.onExplosionDetonate(level, explosion, damagedEntities, maxKnockback);
	}

	@Override
	public boolean canRiderInteractWithVehicle(Entity passenger, Entity vehicle) {
		return vehicle.canRiderInteract();
	}
}
