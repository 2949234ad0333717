/*
 * Collects what a batch of particles needs through chained setters: the particle options, a
 * position generator, a count, power, a cutoff distance, two flags, typed properties, transitions
 * and callbacks. spawnParticles queues the builder with the client handler on the client. On the
 * server it sends the builder in a packet to every player in the level. STREAM_CODEC rebuilds a
 * builder from every field except callbacks. It writes the raw count, so a 0 reaches the receiver
 * unresolved and is resolved there against the generator.
 */
package net.tslat.tme.api.particle;

import com.mojang.datafixers.util.Pair;

import it.unimi.dsi.fastutil.objects.*;

import java.util.*;

import net.minecraft.core.particles.*;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.object.positiongenerator.fixed.CustomPositionGenerator;
import net.tslat.tme.api.util.StreamCodecUtil;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.client.particle.*;
import net.tslat.tme.internal.networking.TMENetworkHandler;
import net.tslat.tme.internal.particle.callback.ParticleCallback;
import net.tslat.tme.internal.particle.property.ParticleProperty;
import net.tslat.tme.internal.particle.transition.ParticleTransitionWorker;

/**
 * A batch of particles, spawned on either side with spawnParticles
 */
public final class ParticleBuilder {
	// Callbacks are client-side code and are not sent
	public static final StreamCodec<RegistryFriendlyByteBuf, ParticleBuilder> STREAM_CODEC = StreamCodecUtil.composite(
			ParticleTypes.STREAM_CODEC, ParticleBuilder::getParticleOptions,
			PositionGenerator.STREAM_CODEC, ParticleBuilder::getPositionGenerator,
			ByteBufCodecs.VAR_INT, builder -> builder.particleCount,
			StreamCodecUtil.VEC3, ParticleBuilder::getPower,
			ByteBufCodecs.DOUBLE, ParticleBuilder::getCutoffDistance,
			StreamCodecUtil.pair(ByteBufCodecs.BOOL, ByteBufCodecs.BOOL), builder -> Pair.of(builder.isAmbient, builder.bypassesDistanceAndLimits),
			ParticleProperty.STREAM_CODEC.apply(StreamCodecUtil.dispatchedMap(Object2ObjectLinkedOpenHashMap::new, ParticleProperty::type)), builder -> builder.properties,
			ParticleTransitionWorker.STREAM_CODEC.apply(ByteBufCodecs.list()), ParticleBuilder::getTransitions,
			(particle, positionGenerator, particleCount, power, cutoffDistance, flags, properties, transitions) -> {
				// The decoded builder is rebuilt through the public setters, with the count, power
				// and cutoff distance taken exactly as they were sent.
				final ParticleBuilder builder = new ParticleBuilder(particle, positionGenerator).particleCount(particleCount).power(power).cutoffDistance(cutoffDistance);

				// The flags are assigned directly because ambient() and ignoreDistanceAndLimits()
				// can only set them to true, while a decoded flag may be false.
				builder.isAmbient = flags.getFirst();
				builder.bypassesDistanceAndLimits = flags.getSecond();
				// putAll into the linked map keeps the decoded order and holds at most one
				// property per type.
				builder.properties.putAll(properties);
				builder.transitions.addAll(transitions);

				return builder;
			});

	private final ParticleOptions particle;
	private final PositionGenerator<?> positionGenerator;
	// 0 means one full cycle of the position generator
	private int particleCount = 0;
	private Vec3 power = Vec3.ZERO;
	/**
	 * Defaults to 32 unless cutoffDistance() is called.
	 */
	private double cutoffDistance = 32;
	private boolean isAmbient = false;
	private boolean bypassesDistanceAndLimits = false;
	/**
	 * Properties are keyed by their type, so a later property of the same type replaces the
	 * earlier one. The linked map keeps insertion order, which is the order the codec writes and
	 * getProperties returns.
	 */
	private final Map<ParticleProperty.Type<?>, ParticleProperty<?>> properties = new Object2ObjectLinkedOpenHashMap<>();
	/**
	 * Transitions are kept in the order they were added, and that same order is used by the codec
	 * and by createTransitionHandlers.
	 */
	private final List<ParticleTransitionWorker<?>> transitions = new ObjectArrayList<>();
	/**
	 * Callbacks are never encoded, so a builder that was decoded from a packet starts with none.
	 */
	private final List<ParticleCallback> callbacks = new ObjectArrayList<>();

	/**
	 * The generator is kept as given rather than copied. This matters because addPosition adds to
	 * its position list in place.
	 */
	public ParticleBuilder(ParticleOptions particle, PositionGenerator<?> positionGenerator) {
		this.particle = particle;
		this.positionGenerator = positionGenerator;
	}

	public ParticleBuilder particleCount(int particleCount) {
		// The count is stored raw; getParticleCount resolves a 0 when it is read.
		this.particleCount = particleCount;

		return this;
	}

	public ParticleBuilder defaultParticleCount() {
		return particleCount(0);
	}

	public ParticleBuilder power(Vec3 power) {
		this.power = power;

		return this;
	}

	public ParticleBuilder cutoffDistance(double cutoffDistance) {
		this.cutoffDistance = cutoffDistance;

		return this;
	}

	public ParticleBuilder ambient() {
		// Setting this cannot be undone on a builder; only a decoded builder can carry false after
		// it was set.
		this.isAmbient = true;

		return this;
	}

	public ParticleBuilder ignoreDistanceAndLimits() {
		this.bypassesDistanceAndLimits = true;

		return this;
	}

	public ParticleBuilder property(ParticleProperty<?> property) {
		// A property of a type already present replaces the old value. The map keeps the key's
		// original place in the order.
		this.properties.put(property.type(), property);

		return this;
	}

	public ParticleBuilder transition(ParticleTransitionWorker<?> transition) {
		this.transitions.add(transition);

		return this;
	}

	public ParticleBuilder callback(ParticleCallback callback) {
		this.callbacks.add(callback);

		return this;
	}

	// For a builder made with a custom position generator
	public ParticleBuilder addPosition(Vec3 position) {
		((CustomPositionGenerator)this.positionGenerator).positions().add(position);

		return this;
	}

	public ParticleOptions getParticleOptions() {
		return this.particle;
	}

	public PositionGenerator<?> getPositionGenerator() {
		return this.positionGenerator;
	}

	public int getParticleCount() {
		// A 0 means one full cycle of the generator. Example: a count of 0 with a generator whose
		// full cycle is 20 positions gives 20, while a count of 5 gives 5.
		return this.particleCount == 0 ? this.positionGenerator.getFullCyclePositionCount() : this.particleCount;
	}

	public Vec3 getPower() {
		return this.power;
	}

	public double getCutoffDistance() {
		return this.cutoffDistance;
	}

	public boolean getIsAmbient() {
		return this.isAmbient;
	}

	public boolean getBypassesDistanceAndLimits() {
		return this.bypassesDistanceAndLimits;
	}

	public Collection<ParticleProperty<?>> getProperties() {
		// This is a view of the live map, so properties added later show up in it.
		return this.properties.values();
	}

	public List<ParticleTransitionWorker<?>> getTransitions() {
		// The live list is returned, the same one the codec writes.
		return this.transitions;
	}

	public RandomSource createRandom() {
		// Each call returns a new unseeded source, so two batches never share random state.
		return RandomSource.create();
	}

	public Vec3 generatePosition(Level level, RandomSource random) {
		return this.positionGenerator.supplyPosition(level, random);
	}

	public List<ParticleTransitionApplicator<?>> createTransitionHandlers() {
		// One applicator is made per transition worker, in the same order. Each call builds a new
		// list, so every caller gets its own handlers.
		final List<ParticleTransitionApplicator<?>> handlers = new ObjectArrayList<>(this.transitions.size());

		for (ParticleTransitionWorker<?> transition : this.transitions) {
			handlers.add(transition.applicator());
		}

		return handlers;
	}

	public List<ParticleCallback> createCallbacks() {
		// The builder's own list is returned, so callbacks added later also appear in it.
		return this.callbacks;
	}

	// On the server the particles are sent to every player in the level
	public void spawnParticles(Level level) {
		if (level.isClientSide) {
			// On the client the builder is queued locally and nothing goes over the network.
			ClientParticleHandling.addParticleBuilder(this);
		}
		else {
			// A level that is not client-side is cast to ServerLevel. Every player in that level
			// receives the packet, whatever the cutoff distance.
			TMEConstants.NETWORK.sendToAllPlayersInWorld(new TMENetworkHandler.ParticleBuilderPacket(this), (ServerLevel)level);
		}
	}
}
