package schedulers;

import android.os.Handler;
import android.os.Message;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

import java.util.concurrent.TimeUnit;

/**
 * Scheduler bound to one Handler; async marks each posted message asynchronous.
 */
public final class HandlerScheduler extends Scheduler {

  private final Handler handler;
  private final boolean async;

  public HandlerScheduler(Handler handler, boolean async) {
    this.handler = handler;
    this.async = async;
  }

  /** Each worker posts its tasks to the handler and, once disposed, drops those still waiting. */
  @Override
  public Worker createWorker() {
    return new Worker() {
      private volatile boolean disposed;

      @Override
      public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
        if (disposed) return Disposables.disposed();
        Message message = Message.obtain(handler, run);
        message.obj = this;
        if (async) message.setAsynchronous(true);
        handler.sendMessageDelayed(message, unit.toMillis(delay));
        return Disposables.fromRunnable(() -> handler.removeCallbacks(run, this));
      }

      @Override
      public void dispose() {
        disposed = true;
        handler.removeCallbacksAndMessages(this);
      }

      @Override
      public boolean isDisposed() {
        return disposed;
      }
    };
  }
}
