package net.tslat.tme;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.jupiter.api.Test;

import net.tslat.tme.api.scheduling.TickScheduler;
import net.tslat.tme.internal.TMEConstants;

import standin.Host;

import static org.junit.jupiter.api.Assertions.*;

class TickSchedulerTest {
	private final Host host = Host.current();

	@Test
	void serverTaskRunsOnItsTickAndStopDropsIt() {
		final AtomicInteger runs = new AtomicInteger();

		TMEConstants.SERVER_SCHEDULER.scheduleTask(3, runs::incrementAndGet);
		this.host.tick(2);
		assertEquals(0, runs.get());
		this.host.tick(1);
		assertEquals(1, runs.get());

		TMEConstants.SERVER_SCHEDULER.scheduleTask(2, runs::incrementAndGet);
		this.host.stopServer();
		this.host.tick(5);
		assertEquals(1, runs.get());
	}

	@Test
	void clientTaskRunsOnItsTickAndLogoutDropsIt() {
		final TickScheduler scheduler = TickScheduler.createForClient();
		final AtomicInteger runs = new AtomicInteger();

		scheduler.scheduleTask(1, runs::incrementAndGet);
		scheduler.scheduleTask(2, runs::incrementAndGet);
		this.host.tick(1);
		assertEquals(1, runs.get());
		this.host.logOut();
		this.host.tick(3);
		assertEquals(1, runs.get());
	}
}
