package schedulers;

import android.os.Handler;

import io.reactivex.Scheduler;

/**
 * Scheduler bound to one Handler; async is stored as given.
 */
final class HandlerScheduler extends Scheduler {

  private final Handler handler;
  private final boolean async;

  HandlerScheduler(Handler handler, boolean async) {
    this.handler = handler;
    this.async = async;
  }
}
