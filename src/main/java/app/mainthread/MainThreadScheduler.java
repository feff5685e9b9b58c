package app.mainthread;

import io.reactivex.Scheduler;

/**
 * Adds no members beyond those inherited from Scheduler.
 */
public final class MainThreadScheduler extends Scheduler {
}
