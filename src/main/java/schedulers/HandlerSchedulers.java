/*
 * Hands out HandlerScheduler instances, either bound to a Handler on a given Looper or to the main
 * Looper through a shared, lazily built instance.
 */
package schedulers;

import android.os.Handler;
import android.os.Looper;

import plugins.SchedulerPlugins;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;

public abstract class HandlerSchedulers {

  /**
   * A {@link Scheduler} which executes actions on the Android main thread
   */
  private static final Scheduler mainThread =
      SchedulerPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override public Scheduler call() {
          return MainThreadHolder.mainThread;
        }
      });

  /**
   * Same as fromLooperAsync with async false.
   */
  static public Scheduler fromLooper(Looper looper){
    return fromLooperAsync(looper,false);
  }

  static public Scheduler fromLooperAsync(Looper looper, boolean async) {
    if (looper == null) throw new NullPointerException("looper == null");
    return new HandlerScheduler(new Handler(looper), async);
  }

  /**
   * The static field here is created only when call() first reads it, not when HandlerSchedulers
   * itself loads.
   */
  private static abstract class MainThreadHolder {
    static final Scheduler mainThread = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
  }

}
