/*
 * Spawns particles on the client and animates them. addParticleBuilder spawns a builder's
 * particles near the camera, applies each property by particle index and runs callbacks; when the
 * builder has transitions, it also registers a tick handler in TICK_HANDLERS. tickHandlers runs
 * every handler at client tick end and drops each one that reports no remaining work. Each tick
 * method advances one kind of transition for one particle, caching that particle's start value in
 * maps owned by the transition, and returns whether the particle still needs ticking.
 * clearParticles and replaceParticles find live particles by the class of a sample particle made
 * from the given options.
 */
package net.tslat.tme.internal.client.particle;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import it.unimi.dsi.fastutil.objects.Reference2LongMap;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.ParticleStatus;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.util.FastColor;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.particle.ParticleBuilder;
import net.tslat.tme.api.util.ClientUtil;
import net.tslat.tme.api.util.MathUtil;
import net.tslat.tme.internal.command.argument.EntityAnchorArgument;
import net.tslat.tme.internal.particle.callback.ParticleCallback;
import net.tslat.tme.internal.particle.property.ParticleColourProperty;
import net.tslat.tme.internal.particle.property.ParticleDragProperty;
import net.tslat.tme.internal.particle.property.ParticleGravityProperty;
import net.tslat.tme.internal.particle.property.ParticleLifespanProperty;
import net.tslat.tme.internal.particle.property.ParticlePhysicsProperty;
import net.tslat.tme.internal.particle.property.ParticleProperty;
import net.tslat.tme.internal.particle.property.ParticleRollProperty;
import net.tslat.tme.internal.particle.property.ParticleScaleProperty;
import net.tslat.tme.internal.particle.property.ParticleVelocityProperty;
import net.tslat.tme.internal.particle.transition.AwayFromPositionParticleTransition;
import net.tslat.tme.internal.particle.transition.ColourParticleTransition;
import net.tslat.tme.internal.particle.transition.FollowEntityParticleTransition;
import net.tslat.tme.internal.particle.transition.OrbitPositionParticleTransition;
import net.tslat.tme.internal.particle.transition.ParticleTransitionWorker;
import net.tslat.tme.internal.particle.transition.ToPositionParticleTransition;
import net.tslat.tme.internal.particle.transition.ToScaleParticleTransition;
import net.tslat.tme.internal.particle.transition.ToVelocityParticleTransition;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
public final class ClientParticleHandling {
	/**
	 * Each handler drives one spawned batch and is removed the first tick it returns false.
	 */
	private static final List<BooleanSupplier> TICK_HANDLERS = new ObjectArrayList<>();

	public static void tickHandlers() {
		if (TICK_HANDLERS.isEmpty())
			return;

		// With no client level, every pending handler is dropped without being ticked.
		if (ClientUtil.getClientLevel() == null) {
			TICK_HANDLERS.clear();

			return;
		}

		TICK_HANDLERS.removeIf(booleanSupplier -> !booleanSupplier.getAsBoolean());
	}

	/**
	 * The first call for a particle stores its kill tick as the current game tick plus its
	 * lifetime, keyed by identity. Later calls compare against that stored value, so a later
	 * lifetime change does not move it. Example: first seen at tick 100 with lifetime 40, it
	 * stores 140, passes through tick 140 and fails from tick 141, or as soon as the particle is
	 * no longer alive.
	 */
	public static boolean checkParticleLifespan(Reference2LongMap<Object> killTicks, Particle particle) {
		return particle.isAlive() && killTicks.computeIfAbsent(particle, k -> (long)ClientUtil.getGameTick() + particle.getLifetime()) >= ClientUtil.getGameTick();
	}

	/**
	 * A transitionTime of -1 means the particle's lifespan is the duration. Example: age 10,
	 * lifespan 40, time -1 gives 0.25; age 30 with time 20 gives 1.5, which becomes 1 when clamp
	 * is true and stays 1.5 otherwise.
	 */
	public static float getTransitionProgress(int particleAge, int particleLifespan, int transitionTime, boolean clamp) {
		return Math.min(clamp ? 1 : Float.MAX_VALUE, particleAge / (float)(transitionTime == -1 ? particleLifespan : transitionTime));
	}

	/**
	 * A null type clears every particle. Otherwise a sample particle at the origin is made only to
	 * learn its render type and class. Every live particle of exactly that class in that
	 * render-type queue is removed, including particles from other options that share the class.
	 */
	public static void clearParticles(@Nullable ParticleOptions particleType) {
		final ParticleEngine particleEngine = Minecraft.getInstance().particleEngine;

		if (particleType == null) {
			particleEngine.clearParticles();
		}
		else {
			final Particle particle = particleEngine.makeParticle(particleType, 0, 0, 0, 0, 0, 0);

			// If the options produce no particle, nothing is cleared.
			if (particle == null)
				return;

			final Queue<Particle> particles = particleEngine.particles.get(particle.getRenderType());

			if (particles != null && !particles.isEmpty()) {
				final Class<? extends Particle> particleClass = particle.getClass();

				for (Iterator<Particle> iterator = particles.iterator(); iterator.hasNext(); ) {
					final Particle liveParticle = iterator.next();

					if (liveParticle.getClass() == particleClass) {
						// The particle is marked dead and taken out of the queue at once.
						liveParticle.remove();
						iterator.remove();
					}
				}
			}
		}
	}

	/**
	 * Swaps matching live particles for the builder's: each match's position is added to the
	 * builder and the particle removed, then the builder spawns in their place. A builder count of
	 * 0 means no limit; otherwise at most that many are replaced.
	 */
	public static void replaceParticles(ParticleOptions particleType, ParticleBuilder builder) {
		final ParticleEngine particleEngine = Minecraft.getInstance().particleEngine;
		final Particle particle = particleEngine.makeParticle(particleType, 0, 0, 0, 0, 0, 0);

		if (particle == null)
			return;

		final Queue<Particle> particles = particleEngine.particles.get(particle.getRenderType());

		if (particles == null || particles.isEmpty())
			return;

		final Class<? extends Particle> particleClass = particle.getClass();
		final int definedParticles = builder.getParticleCount() == 0 ? Integer.MAX_VALUE : builder.getParticleCount();
		int i = 0;

		for (Iterator<Particle> iterator = particles.iterator(); iterator.hasNext(); ) {
			final Particle liveParticle = iterator.next();

			if (liveParticle.getClass() != particleClass)
				continue;

			// i also counts the match that breaks the loop. Example: count 2 with 5 matches
			// replaces two, and the third match sets i to 3 and exits. Only i > 0 matters
			// afterwards.
			if (i++ >= definedParticles)
				break;

			builder.addPosition(new Vec3(liveParticle.x, liveParticle.y, liveParticle.z));
			liveParticle.remove();
			iterator.remove();
		}

		// If the builder asks for more particles than its position generator yields in one full
		// cycle, defaultParticleCount is called.
		if (builder.getParticleCount() > builder.getPositionGenerator().getFullCyclePositionCount())
			builder.defaultParticleCount();

		// Spawns only when at least one live particle matched.
		if (i > 0)
			addParticleBuilder(builder);
	}

	/**
	 * Each handle method picks its value at particleIndex modulo the list size, so a shorter list
	 * repeats. Example: three velocities for five particles use entries 0, 1, 2, 0, 1. An empty
	 * list makes the modulo throw ArithmeticException.
	 */
	public static void handleVelocity(ParticleVelocityProperty velocityProperty, Particle particle, int particleIndex) {
		final Vec3 velocity = velocityProperty.velocityList().get(particleIndex % velocityProperty.velocityList().size());

		particle.setParticleSpeed(velocity.x, velocity.y, velocity.z);
	}

	public static void handleColour(ParticleColourProperty property, Particle particle, int particleIndex) {
		final int colour = property.colourList().getInt(particleIndex % property.colourList().size());

		// The packed ARGB channels are scaled from 0-255 to 0-1. Alpha is set separately because
		// setColor takes only RGB.
		particle.setColor(FastColor.ARGB32.red(colour) / 255f, FastColor.ARGB32.green(colour) / 255f, FastColor.ARGB32.blue(colour) / 255f);
		particle.setAlpha(FastColor.ARGB32.alpha(colour) / 255f);
	}

	public static void handleLifespan(ParticleLifespanProperty property, Particle particle, int particleIndex) {
		particle.setLifetime(property.lifespanList().getInt(particleIndex % property.lifespanList().size()));
	}

	public static void handleGravity(ParticleGravityProperty property, Particle particle, int particleIndex) {
		particle.gravity = property.gravityList().getFloat(particleIndex % property.gravityList().size());
	}

	public static void handleDrag(ParticleDragProperty property, Particle particle, int particleIndex) {
		particle.friction = property.dragList().getFloat(particleIndex % property.dragList().size());
	}

	public static void handleScale(ParticleScaleProperty property, Particle particle, int particleIndex) {
		particle.scale(property.scaleList().getFloat(particleIndex % property.scaleList().size()));
	}

	public static void handlePhysics(ParticlePhysicsProperty property, Particle particle, int particleIndex) {
		particle.hasPhysics = property.collidableList().getBoolean(particleIndex % property.collidableList().size());
	}

	public static void handleRoll(ParticleRollProperty property, Particle particle, int particleIndex) {
		// Setting oRoll as well means the first frame does not interpolate from the old roll.
		particle.roll = particle.oRoll = property.rollList().getFloat(particleIndex % property.rollList().size());
	}

	/**
	 * Moves the particle in a straight line, from where it was on its first tick toward toPos.
	 * Example: start (0,0,0), toPos (10,0,0), transitionTime 20, age 5 gives progress 0.25, so x
	 * is 2.5.
	 */
	public static boolean tickToPositionTransition(ToPositionParticleTransition transition, Particle particle) {
		if (!checkParticleLifespan(transition.killTicks(), particle))
			return false;

		// After a collision stops the particle, the transition freezes but still reports true
		// while the particle is alive.
		if (transition.stopOnCollision() && particle.stoppedByCollision)
			return particle.isAlive();

		final float transitionProgress = getTransitionProgress(particle.age, particle.getLifetime(), transition.transitionTime(), true);
		final Vec3 startPos = transition.startingPositions().computeIfAbsent(particle, k -> new Vec3(particle.x, particle.y, particle.z));
		final Vec3 toPos = transition.toPos();

		particle.setPos(Mth.lerp(transitionProgress, startPos.x, toPos.x), Mth.lerp(transitionProgress, startPos.y, toPos.y), Mth.lerp(transitionProgress, startPos.z, toPos.z));

		return particle.isAlive();
	}

	public static boolean tickOrbitPositionTransition(OrbitPositionParticleTransition transition, Particle particle) {
		if (!checkParticleLifespan(transition.killTicks(), particle))
			return false;

		if (transition.stopOnCollision() && particle.stoppedByCollision)
			return particle.isAlive();

		// Progress is wrapped with % 1 rather than clamped, so the orbit repeats each period.
		// Example: age 30 with time 20 gives 1.5, wrapped to 0.5, half a turn past the start
		// angle.
		final float transitionProgress = (particle.age / (float)(transition.transitionTime() == -1 ? particle.getLifetime() : transition.transitionTime())) % 1;
		// orbiting holds either a fixed position or an entity id. The entity is cached in a weak
		// reference and looked up again by id when the reference is unset or cleared.
		final Vec3 orbitPos = transition.orbiting().map(Function.identity(), entityId -> {
			WeakReference<Entity> entityRef = transition.orbitingEntity().getValue();
			Entity orbitingEntity = entityRef == null ? null : entityRef.get();

			if (orbitingEntity == null) {
				orbitingEntity = Minecraft.getInstance().level.getEntity(entityId);

				if (orbitingEntity == null || orbitingEntity.isRemoved())
					return null;

				transition.orbitingEntity().setValue(new WeakReference<>(orbitingEntity));
			}

			return EntityAnchorArgument.Anchor.CENTER.apply(orbitingEntity);
		});

		// A missing or removed entity ends this transition for the particle.
		if (orbitPos == null)
			return false;

		// The particle's offset from the centre is stored on its first tick. Its full length is
		// the radius, its y lifts the centre, and atan2(z, x) is the start angle, to which
		// progress times 2π is added.
		final Vec3 startPos = transition.startingPositions().computeIfAbsent(particle, k -> orbitPos.vectorTo(new Vec3(particle.x, particle.y, particle.z)));
		final Vec3 newPos = MathUtil.getPositionOnCircle(orbitPos.add(0, startPos.y, 0), transition.angle(), startPos.length(), Math.atan2(startPos.z, startPos.x) + (transitionProgress * 2 * Math.PI));

		particle.setPos(newPos.x, newPos.y, newPos.z);

		return particle.isAlive();
	}

	public static boolean tickAwayFromPositionTransition(AwayFromPositionParticleTransition transition, Particle particle) {
		if (!checkParticleLifespan(transition.killTicks(), particle))
			return false;

		if (transition.stopOnCollision() && particle.stoppedByCollision)
			return particle.isAlive();

		// Progress is unclamped, so the particle keeps moving past progress 1.
		final float transitionProgress = getTransitionProgress(particle.age, particle.getLifetime(), transition.transitionTime(), false);
		final Vec3 startPos = transition.startingPositions().computeIfAbsent(particle, k -> new Vec3(particle.x, particle.y, particle.z));
		// The particle is pushed from its start along the direction away from awayFromPos, a
		// distance equal to progress. Example: start (0,0,0), awayFromPos (-1,0,0), time 20, age
		// 40 gives (2,0,0).
		final Vec3 awayPos = startPos.add(transition.awayFromPos().vectorTo(startPos).normalize().scale(transitionProgress));

		particle.setPos(awayPos.x, awayPos.y, awayPos.z);

		return particle.isAlive();
	}

	public static boolean tickColourTransition(ColourParticleTransition transition, Particle particle) {
		if (!checkParticleLifespan(transition.killTicks(), particle))
			return false;

		final float transitionProgress = getTransitionProgress(particle.age, particle.getLifetime(), transition.transitionTime(), true);
		// The start colour is packed from the particle's float channels on its first tick, then
		// the ARGB colour is interpolated toward toColour.
		final int fromColour = transition.startingColours().computeIfAbsent(particle, k -> FastColor.ARGB32.colorFromFloat(particle.alpha, particle.rCol, particle.gCol, particle.bCol));
		final int lerpColour = FastColor.ARGB32.lerp(transitionProgress, fromColour, transition.toColour());

		particle.setColor(FastColor.ARGB32.red(lerpColour) / 255f, FastColor.ARGB32.green(lerpColour) / 255f, FastColor.ARGB32.blue(lerpColour) / 255f);
		particle.setAlpha(FastColor.ARGB32.alpha(lerpColour) / 255f);

		return particle.isAlive();
	}

	public static boolean tickFollowEntityTransition(FollowEntityParticleTransition transition, Particle particle) {
		if (!checkParticleLifespan(transition.killTicks(), particle))
			return false;

		if (transition.stopOnCollision() && particle.stoppedByCollision)
			return particle.isAlive();

		WeakReference<Entity> entity = transition.followingEntity().getValue();

		// The entity is resolved by id only once. If the id finds nothing, the cached reference
		// stays empty and every later tick returns false.
		if (entity == null) {
			transition.followingEntity().setValue(entity = new WeakReference<>(Minecraft.getInstance().level.getEntity(transition.entityId())));
		}

		if (entity.get() == null || !entity.get().isAlive())
			return false;

		final Entity followingEntity = entity.get();
		// The particle keeps the offset from the entity that was recorded on its first tick, so it
		// moves with the entity.
		final Vec3 newPos = followingEntity.position().add(transition.startingDeltas().computeIfAbsent(particle, k -> followingEntity.position().vectorTo(new Vec3(particle.x, particle.y, particle.z))));

		particle.setPos(newPos.x, newPos.y, newPos.z);

		return particle.isAlive();
	}

	public static boolean tickToScaleTransition(ToScaleParticleTransition transition, Particle particle) {
		if (!checkParticleLifespan(transition.killTicks(), particle))
			return false;

		final float transitionProgress = getTransitionProgress(particle.age, particle.getLifetime(), transition.transitionTime(), true);
		// Current scale, derived from the bounding box width relative to the 0.2 base size
		final float fromScale = transition.startingScales().computeIfAbsent(particle, k -> particle.bbWidth / 0.2f);

		// Example: a start scale of 1, toScale 3 and progress 0.5 pass 2 to scale.
		particle.scale(Mth.lerp(transitionProgress, fromScale, transition.toScale()));

		return particle.isAlive();
	}

	public static boolean tickToVelocityTransition(ToVelocityParticleTransition transition, Particle particle) {
		if (!checkParticleLifespan(transition.killTicks(), particle))
			return false;

		final float transitionProgress = getTransitionProgress(particle.age, particle.getLifetime(), transition.transitionTime(), true);
		final Vec3 startVelocity = transition.startingVelocities().computeIfAbsent(particle, k -> new Vec3(particle.xd, particle.yd, particle.zd));
		final Vec3 toVelocity = transition.toVelocity();

		// Only the velocity changes; the particle's own movement then applies it.
		particle.xd = Mth.lerp(transitionProgress, startVelocity.x, toVelocity.x);
		particle.yd = Mth.lerp(transitionProgress, startVelocity.y, toVelocity.y);
		particle.zd = Mth.lerp(transitionProgress, startVelocity.z, toVelocity.z);

		return particle.isAlive();
	}

	public static void addParticleBuilder(ParticleBuilder particleBuilder) {
		final Minecraft mc = Minecraft.getInstance();

		// Nothing is spawned without a client, a particle engine, a level and an initialised
		// camera.
		if (mc == null || mc.particleEngine == null || mc.level == null)
			return;

		final Camera camera = mc.gameRenderer.getMainCamera();
		final boolean force = particleBuilder.getBypassesDistanceAndLimits();

		if (!camera.isInitialized())
			return;

		// Unless forced, or the type overrides the limiter, a MINIMAL particle level drops the
		// whole spawn.
		if (!force && !particleBuilder.getParticleOptions().getType().getOverrideLimiter() && mc.levelRenderer.calculateParticleLevel(particleBuilder.getIsAmbient()) == ParticleStatus.MINIMAL)
			return;

		// The cutoff is squared so it compares directly with distanceToSqr. Example: a cutoff of
		// 32 gives 1024. When forced, -1 is never used because the check is skipped.
		final double cutoffDist = force ? -1 : Math.pow(particleBuilder.getCutoffDistance(), 2);
		final Vec3 power = particleBuilder.getPower();
		final RandomSource random = particleBuilder.createRandom();
		final List<Particle> particles = new ObjectArrayList<>(particleBuilder.getParticleCount());

		for (int i = 0; i < particleBuilder.getParticleCount(); i++) {
			Vec3 pos = particleBuilder.generatePosition(mc.level, random);

			// Skipped positions leave fewer particles than the count, and property indices then
			// count only the particles that spawned.
			if (!force && camera.getPosition().distanceToSqr(pos) > cutoffDist)
				continue;

			Particle particle = mc.particleEngine.createParticle(particleBuilder.getParticleOptions(), pos.x, pos.y, pos.z, power.x, power.y, power.z);

			if (particle != null)
				particles.add(particle);
		}

		final Collection<ParticleProperty<?>> properties = particleBuilder.getProperties();

		for (int i = 0; i < particles.size(); i++) {
			Particle particle = particles.get(i);

			for (ParticleProperty property : properties) {
				property.applicator().apply(property, particle, i);
			}
		}

		List<ParticleCallback> callbacks = particleBuilder.createCallbacks();
		Function<List<Particle>, BooleanSupplier> tickHandler = createTickHandler(particleBuilder);

		// The handler keeps this particle list and ticks it until every transition on every
		// particle returns false.
		if (tickHandler != null)
			TICK_HANDLERS.add(tickHandler.apply(particles));

		if (!callbacks.isEmpty()) {
			for (Particle particle : particles) {
				for (ParticleCallback callback : callbacks) {
					callback.accept(particleBuilder, particle);
				}
			}
		}
	}

	@Nullable
	private static Function<List<Particle>, BooleanSupplier> createTickHandler(ParticleBuilder particleBuilder) {
		final List<ParticleTransitionApplicator<?>> transitions = particleBuilder.createTransitionHandlers();
		Function<List<Particle>, BooleanSupplier> tickHandler = null;

		if (!transitions.isEmpty()) {
			final List<ParticleTransitionWorker<?>> transitionWorkers = new ObjectArrayList<>(particleBuilder.getTransitions());

			tickHandler = particles -> () -> {
				boolean continueTicking = false;

				for (Particle particle : particles) {
					for (int i = 0; i < transitions.size(); i++) {
						ParticleTransitionApplicator transition = transitions.get(i);
						ParticleTransitionWorker transitionWorker = transitionWorkers.get(i);

						continueTicking |= transition.tick(transitionWorker, particle);
					}
				}

				return continueTicking;
			};
		}

		return tickHandler;
	}
}
