/*
 * Tests particle spawning on the host client. It covers the /tme particle, clear and replace
 * commands, builders that cycle their properties by particle index, transitions that change
 * particles across ticks, and per-particle callbacks together with the client's particle setting
 * and distance limits. Each test starts from an empty particle engine and reads the particles back
 * from the host in spawn order, so the indices in the assertions follow the order in which
 * builders and positions were given.
 */
package net.tslat.tme;

import com.mojang.datafixers.util.Either;

import it.unimi.dsi.fastutil.booleans.BooleanList;
import it.unimi.dsi.fastutil.floats.FloatList;
import it.unimi.dsi.fastutil.ints.IntList;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.*;

import net.minecraft.client.ParticleStatus;
import net.minecraft.client.particle.*;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.tslat.tme.api.object.positiongenerator.fixed.CustomPositionGenerator;
import net.tslat.tme.api.particle.ParticleBuilder;
import net.tslat.tme.internal.client.particle.ParticleTransitionApplicator;
import net.tslat.tme.internal.command.argument.EntityAnchorArgument;
import net.tslat.tme.internal.particle.property.*;
import net.tslat.tme.internal.particle.transition.*;

import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

class ParticleTest {
	private final Host host = Host.current();

	@BeforeEach
	void clear() {
		this.host.client.particleEngine.clearParticles();
	}

	/**
	 * Builds flame particles at the given positions, which are handed out in the order given.
	 */
	private static ParticleBuilder flames(Vec3... positions) {
		return new ParticleBuilder(ParticleTypes.FLAME, CustomPositionGenerator.create(positions));
	}

	private List<Double> xs() {
		return this.host.particles().stream().map(particle -> particle.x).toList();
	}

	private static Vec3 pos(Particle particle) {
		return new Vec3(particle.x, particle.y, particle.z);
	}

	@Test
	void tmeSpawnsParticlesWhereTheGeneratorPutsThem() {
		// Five points on a line from x 0 to 4 are 1 apart, giving particles at each whole x from 0
		// to 4.
		assertEquals(List.of("Spawned 5 particles through tslatmoddingextensions:in_line"), this.host.command("/tme particle minecraft:flame in_line 0 64 0 4 64 0 5 0"));
		assertEquals(List.of(0d, 1d, 2d, 3d, 4d), xs());
		assertTrue(this.host.particles().stream().allMatch(particle -> particle instanceof FlameParticle && particle.y == 64 && particle.z == 0));

		// Without the end point and count the command is incomplete, and an unknown particle id is
		// refused by name.
		assertTrue(this.host.command("/tme particle minecraft:flame in_line 0 64 0").get(0).startsWith("Unknown or incomplete command"));
		assertTrue(this.host.command("/tme particle minecraft:nothing in_line 0 64 0 1 64 0 2 0").get(0).startsWith("Unknown particle: minecraft:nothing"));
	}

	@Test
	void tmeClearsAndReplacesParticles() {
		this.host.command("/tme particle minecraft:flame in_line 0 64 0 2 64 0 3 0");
		this.host.command("/tme particle minecraft:smoke in_line 0 66 0 1 66 0 2 0");
		// Clearing by type removes only the flames, leaving the 2 smoke particles.
		this.host.command("/tme clear minecraft:flame");
		assertTrue(this.host.particles().stream().allMatch(SmokeParticle.class::isInstance));
		assertEquals(2, this.host.particles().size());

		// Replacing keeps each particle's position, so the new flames sit where the smoke was, at
		// height 66 and x 0 and 1.
		assertEquals(List.of("Replaced particles"), this.host.command("/tme replace minecraft:smoke minecraft:flame"));
		assertTrue(this.host.particles().stream().allMatch(particle -> particle instanceof FlameParticle && particle.y == 66));
		assertEquals(List.of(0d, 1d), xs());

		this.host.command("/tme clear");
		assertEquals(0, this.host.particles().size());
	}

	@Test
	void propertiesCycleByParticleIndex() {
		// Three particles with two-entry property lists: particle i takes entry i % 2, so the
		// first and third particles share the first entries.
		flames(new Vec3(0, 64, 0), new Vec3(1, 64, 0), new Vec3(2, 64, 0))
				.property(new ParticleVelocityProperty(List.of(new Vec3(0.1, 0, 0), new Vec3(0, 0.2, 0))))
				.property(new ParticleColourProperty(IntList.of(0xFFFF0000, 0x0000FF00)))
				.property(new ParticleLifespanProperty(IntList.of(30, 40)))
				.property(new ParticleGravityProperty(FloatList.of(0.5f, 1f)))
				.property(new ParticleDragProperty(FloatList.of(0.9f, 0.8f)))
				.property(new ParticleScaleProperty(FloatList.of(2f, 3f)))
				.property(new ParticlePhysicsProperty(BooleanList.of(false, true)))
				.property(new ParticleRollProperty(FloatList.of(1f, 2f)))
				.spawnParticles(this.host.level);

		final List<Particle> particles = this.host.particles();

		assertEquals(3, particles.size());

		for (int i = 0; i < 3; i++) {
			final Particle particle = particles.get(i);
			final boolean first = i % 2 == 0;

			// Expected values in order are x velocity, red, green, alpha, lifetime, gravity, drag,
			// physics and roll; the second colour gives alpha 0, as its expected list shows.
			assertEquals(first ? List.of(0.1, 1f, 0f, 1f, 30, 0.5f, 0.9f, false, 1f) : List.of(0d, 0f, 1f, 0f, 40, 1f, 0.8f, true, 2f),
					List.of(particle.xd, particle.rCol, particle.gCol, particle.alpha, particle.getLifetime(), particle.gravity, particle.friction, particle.hasPhysics, particle.roll));
			// Width is 0.2 per unit of scale: 0.4 at scale 2 and 0.6 at scale 3.
			assertEquals(first ? 0.4f : 0.6f, particle.bbWidth, 1.0E-6);
			// Previous roll is set to the same value, so the first frame does not turn from an
			// older roll.
			assertEquals(particle.roll, particle.oRoll);
		}
	}

	@Test
	void transitionsChangeParticlesOverTicksAndStopWithThem() {
		// Placed at (5, 64, 5) for the follow and orbit transitions to track.
		final Entity entity = new Entity(this.host.level);

		entity.setPos(5, 64, 5);
		this.host.level.addFreshEntity(entity);

		final Vec3 entityCentre = EntityAnchorArgument.Anchor.CENTER.apply(entity);
		// Builder i spawns particle i, so each assertion below reads the particle of the matching
		// transition.
		final List<ParticleBuilder> builders = List.of(
				flames(new Vec3(0, 64, 0)).transition(ToPositionParticleTransition.create(new Vec3(10, 64, 0), 10, false)),
				flames(new Vec3(0, 64, 0)).transition(AwayFromPositionParticleTransition.create(new Vec3(0, 64, -1), 10, false)),
				flames(new Vec3(0, 64, 0)).transition(ColourParticleTransition.create(0xFF0000FF, 10)),
				flames(new Vec3(0, 64, 0)).transition(ToScaleParticleTransition.create(3, 10)),
				flames(new Vec3(0, 64, 0)).transition(ToVelocityParticleTransition.create(new Vec3(1, 0, 0), 10)),
				flames(new Vec3(4, 64, 5)).transition(FollowEntityParticleTransition.create(entity.getId(), false)),
				flames(entityCentre.add(1, 0, 0)).transition(OrbitPositionParticleTransition.create(Either.right(entity.getId()), Vec3.ZERO, 20, false)));

		builders.forEach(builder -> builder.spawnParticles(this.host.level));
		// Five ticks is halfway through the 10-tick transitions: x reaches 5 of 10, red reaches
		// 0.5, x velocity reaches 0.5 of 1, and scale reaches 2, which the 0.2 rule gives as width
		// 0.4.
		this.host.tick(5);

		final List<Particle> particles = this.host.particles();

		assertEquals(5, particles.get(0).x, 1.0E-9);
		assertEquals(0.5, particles.get(1).z, 1.0E-9);
		assertEquals(0.5, particles.get(2).rCol, 0.01);
		assertEquals(1, particles.get(2).bCol, 0.01);
		assertEquals(0.4, particles.get(3).bbWidth, 1.0E-6);
		assertEquals(0.5, particles.get(4).xd, 1.0E-6);
		// A quarter turn round the entity
		assertEquals(0, entityCentre.add(0, 0, 1).distanceToSqr(pos(particles.get(6))), 1.0E-9);

		// The follower started 1 block short of the entity on x and keeps that offset when the
		// entity moves to x 8, ending at 7; the orbit keeps radius 1 around the moved centre.
		entity.setPos(8, 64, 5);
		this.host.tick(1);
		assertEquals(7, particles.get(5).x, 1.0E-9);
		assertEquals(1, Math.sqrt(EntityAnchorArgument.Anchor.CENTER.apply(entity).distanceToSqr(pos(particles.get(6)))), 1.0E-9);

		// Once its particle is gone, every transition stops ticking
		this.host.tick(20);

		for (int i = 0; i < builders.size(); i++) {
			assertFalse(particles.get(i).isAlive());
			// A fresh handler ticked against a dead particle returns false, so the transition does
			// not carry on.
			assertFalse(((ParticleTransitionApplicator)builders.get(i).createTransitionHandlers().get(0)).tick((ParticleTransitionWorker)builders.get(i).getTransitions().get(0), particles.get(i)));
		}
	}

	@Test
	void callbacksLimitsAndCutoffs() {
		final AtomicInteger callbacks = new AtomicInteger();

		// The callback runs once for each spawned particle.
		flames(new Vec3(0, 64, 0), new Vec3(1, 64, 0)).callback((builder, particle) -> callbacks.incrementAndGet()).spawnParticles(this.host.client.level);
		assertEquals(2, callbacks.get());

		this.clear();
		// The minimal particle setting blocks the normal spawn, which ignoreDistanceAndLimits gets
		// past; the setting is restored to ALL so later spawns are not held back.
		this.host.client.levelRenderer.particleStatus = ParticleStatus.MINIMAL;
		flames(new Vec3(0, 64, 0)).spawnParticles(this.host.client.level);
		assertEquals(0, this.host.particles().size());
		flames(new Vec3(0, 64, 0)).ignoreDistanceAndLimits().spawnParticles(this.host.client.level);
		assertEquals(1, this.host.particles().size());
		this.host.client.levelRenderer.particleStatus = ParticleStatus.ALL;

		this.clear();
		// Seen from the player at the origin, the particle 10 away spawns under the default cutoff
		// and the one 50 away does not.
		flames(new Vec3(10, 64, 0), new Vec3(50, 64, 0)).spawnParticles(this.host.client.level);
		assertEquals(List.of(10d), xs());
		// Raising the cutoff to 64 admits the particle 50 away, and ignoring limits admits the one
		// 100 away whatever its distance.
		flames(new Vec3(50, 64, 0)).cutoffDistance(64).spawnParticles(this.host.client.level);
		flames(new Vec3(100, 64, 0)).ignoreDistanceAndLimits().spawnParticles(this.host.client.level);
		assertEquals(List.of(10d, 50d, 100d), xs());
	}
}
