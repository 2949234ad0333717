package net.tslat.tme.api.scheduling;

import it.unimi.dsi.fastutil.longs.*;
import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.List;

/**
 * Runs tasks a given number of ticks later, on the side (server or client) it was made for
 */
public final class TickScheduler {
	private static final List<TickScheduler> SERVER_SCHEDULERS = new ObjectArrayList<>();
	private static final List<TickScheduler> CLIENT_SCHEDULERS = new ObjectArrayList<>();

	private final Long2ObjectMap<List<Runnable>> tasks = new Long2ObjectOpenHashMap<>();
	private long tick = 0;

	private TickScheduler() {}

	public static TickScheduler createForServer() {
		return create(SERVER_SCHEDULERS);
	}

	public static TickScheduler createForClient() {
		return create(CLIENT_SCHEDULERS);
	}

	private static TickScheduler create(List<TickScheduler> side) {
		final TickScheduler scheduler = new TickScheduler();

		side.add(scheduler);

		return scheduler;
	}

	public static void tickSchedulers(boolean server) {
		for (TickScheduler scheduler : server ? SERVER_SCHEDULERS : CLIENT_SCHEDULERS) {
			final List<Runnable> dueTasks = scheduler.tasks.remove(++scheduler.tick);

			if (dueTasks != null)
				dueTasks.forEach(Runnable::run);
		}
	}

	public static void resetSchedulers(boolean server) {
		for (TickScheduler scheduler : server ? SERVER_SCHEDULERS : CLIENT_SCHEDULERS) {
			scheduler.tasks.clear();
		}
	}

	/**
	 * Runs the task on the tick that comes ticks from now; 1 is the next tick.
	 */
	public void scheduleTask(int ticks, Runnable task) {
		this.tasks.computeIfAbsent(this.tick + ticks, key -> new ObjectArrayList<>()).add(task);
	}
}
