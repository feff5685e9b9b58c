/*
 * Gives app code a crash-reporting handle. getInstance fetches the registered reporter from the
 * default app's component container. recordException captures the current thread and time on the
 * caller's thread, then hands an event to the controller's debug flag holder for submission.
 */
package app.crash;

import app.crashcore.CrashController;
import app.crashcore.CrashCore;
import app.crashcore.ExceptionEvent;

import app.delegates.DebugFlagHolder;

import app.measurement.ErrorRunnable;

import y4.f_2;

public final class CrashReporter {
   public final CrashCore core;

   public CrashReporter(CrashCore core) {
      this.core = core;
   }

   public static CrashReporter getInstance() {
      f_2 app = f_2.b();
      app.a();
      CrashReporter reporter = (CrashReporter)app.d.a(CrashReporter.class);
      if(reporter == null) {
         // When no reporter component is registered, this throws with a message instead of
         // returning null.
         throw new NullPointerException("FirebaseCrashlytics component is not present.");
      } else {
         return reporter;
      }
   }

   public final void recordException(final Exception exception) {
      CrashController controller = this.core.controller;
      Thread thread = Thread.currentThread();
      controller.getClass();
      // Timestamp and thread are taken on the caller's thread, so they describe where the
      // exception was recorded even if the event is handled later.
      long timestamp = System.currentTimeMillis();
      ExceptionEvent event = new ExceptionEvent(controller, timestamp, exception, thread);
      DebugFlagHolder flags = controller.debugFlags;
      flags.getClass();
      flags.submit(new ErrorRunnable(2, event));
   }
}
