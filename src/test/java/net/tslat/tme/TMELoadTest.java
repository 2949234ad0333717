package net.tslat.tme;

import org.junit.jupiter.api.Test;

import net.minecraft.commands.synchronization.ArgumentTypeInfos;
import net.tslat.tme.api.object.positiongenerator.PositionGenerator;
import net.tslat.tme.api.sound.BuildableSoundInstance;
import net.tslat.tme.internal.TMEConstants;
import net.tslat.tme.internal.command.argument.ValueRangeArgument;
import net.tslat.tme.internal.particle.property.ParticleProperty;
import net.tslat.tme.internal.particle.transition.ParticleTransitionWorker;
import net.tslat.tme.platform.NeoForgePlatformHelper;
import net.tslat.tme.platform.NeoForgePlatformRegistration;

import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

class TMELoadTest {
	@Test
	void theModLoadsOnTheHost() {
		final Host host = Host.current();

		assertTrue(host.mods.stream().anyMatch(TME.class::isInstance));
		assertTrue(host.mods.stream().anyMatch(net.tslat.tme.client.TMEClient.class::isInstance));
		assertInstanceOf(NeoForgePlatformHelper.class, TMEConstants.PLATFORM);
		assertInstanceOf(NeoForgePlatformRegistration.class, TMEConstants.REGISTRATION);
		assertEquals(18, PositionGenerator.TYPES.size());
		assertEquals(8, ParticleProperty.TYPES.size());
		assertEquals(7, ParticleTransitionWorker.TYPES.size());
		assertEquals(1, BuildableSoundInstance.TYPES.size());
		// The argument types are registered by class, so the command tree can be sent with them
		assertEquals(ValueRangeArgument.Double.argument(), ArgumentTypeInfos.unpack(ValueRangeArgument.Double.argument()).instantiate(null));
		assertTrue(host.payloads.keySet().containsAll(java.util.List.of(TMEConstants.id("particle_builder"), TMEConstants.id("clear_particles"), TMEConstants.id("sound_builder"))));
		assertEquals(java.util.List.of("Cleared particles"), host.command("/tme clear"));
	}
}
