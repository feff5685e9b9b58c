/*
 * A Callable that, when enabled, builds a consent initialization action for the crash core. It
 * schedules that action on the core's own executor, wrapped together with a completion task. It
 * does nothing when disabled, and its result is always null.
 */
package app.crash;

import app.bridge.ExecutorTask;

import app.crashcore.CrashCore;
import app.crashcore.ThreadPools;

import app.measurement.ConsentInitAction;

import app.tasks.ProgrammeRefreshTask;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class DeferredInitTask implements Callable {
   public final boolean enabled;
   public final CrashCore controller;
   public final com.google.android.gms.internal.consent_sdk.b_2 consentParams;

   public DeferredInitTask(boolean enabled, CrashCore controller, com.google.android.gms.internal.consent_sdk.b_2 consentParams) {
      this.enabled = enabled;
      this.controller = controller;
      this.consentParams = consentParams;
   }

   @Override
   public final Object call() {
      // When disabled, nothing is scheduled and call returns immediately.
      if(this.enabled) {
         CrashCore core = this.controller;
         com.google.android.gms.internal.consent_sdk.b_2 params = this.consentParams;
         ConsentInitAction action = new ConsentInitAction(core, 6, params);
         ExecutorService pool = ThreadPools.executor;
         ProgrammeRefreshTask completion = new ProgrammeRefreshTask();
         Executor executor = core.executor;
         // The same executor both runs the wrapper and is passed into it, along with the action
         // and the completion task.
         executor.execute(new ExecutorTask(3, action, executor, completion));
      }

      // Both branches return null, so the result gives callers no success signal.
      return null;
   }
}
