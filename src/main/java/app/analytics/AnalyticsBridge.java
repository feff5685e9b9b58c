/*
 * Implements the analytics API directly against a measurement host. Event logging, timed events,
 * default parameters and screen lookups call host components in place. The two user-property reads
 * instead block the caller on a task handed to the host's task runner. Both reads return empty
 * results on the main thread or the analytics worker thread, and also when a five-second wait
 * yields nothing.
 */
package app.analytics;

import app.common.CastPreconditions;

import app.measurement.MeasurementHost;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementTaskRunner;
import app.measurement.SessionInfo;
import app.measurement.SessionState;
import app.measurement.ThreadUtils;
import app.measurement.TimedEventTracker;
import app.measurement.TriggerConfig;
import app.measurement.TriggerStore;
import app.measurement.UserProperty;
import app.measurement.UserPropertiesTask;

import app.tasks2.TaskRunner;

import android.os.Bundle;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import s.e_2;

public final class AnalyticsBridge extends AnalyticsApi {
   /**
    * Host whose timed-event tracker, trigger store and trigger config are read on each call.
    */
   public final MeasurementHost service;
   /**
    * Trigger config taken from the host once at construction; most methods log through it, and its
    * delegate is cast back to a MeasurementHost to reach the session state and task runner.
    */
   public final TriggerConfig eventLogger;

   public AnalyticsBridge(MeasurementHost host) {
      CastPreconditions.checkNotNull(host);
      this.service = host;
      TriggerConfig config = host.triggerConfig;
      // Checked once here so that later calls can use the cached config without checking it again.
      MeasurementHost.assertInitialized(config);
      this.eventLogger = config;
   }

   @Override
   public final void beginTimedEvent(String eventName) {
      MeasurementHost host = this.service;
      TimedEventTracker tracker = host.getTimedEventTracker();
      // getClass() only dereferences the logger, so a null logger throws before the tracker is
      // touched.
      host.logger.getClass();
      // elapsedRealtime is monotonic, so the time between begin and end is unaffected by
      // wall-clock changes.
      tracker.beginEvent(SystemClock.elapsedRealtime(), eventName);
   }

   @Override
   public final List getConditionalUserProperties(final String origin, final String name) {
      TriggerConfig config = this.eventLogger;
      // The read blocks until the runner's task fills the reference, so it is refused on the
      // analytics worker thread and on the main thread with an empty list.
      if (config.getExecutor().isOnWorkerThread()) {
         config.getLogger().warnLogger.warn("Cannot get conditional user properties from analytics worker thread");
         return new ArrayList(0);
      } else if (ThreadUtils.isMainThread()) {
         config.getLogger().warnLogger.warn("Cannot get conditional user properties from main thread");
         return new ArrayList(0);
      } else {
         AtomicReference result = new AtomicReference();
         MeasurementTaskRunner runner = ((MeasurementHost)config.delegate).taskRunner;
         MeasurementHost.assertRunnerInitialized(runner);
         // Waits up to 5000 ms for the task to store its list in result; origin and name pass to
         // the task unchanged.
         runner.runWithTimeout(result, 5000L, "get conditional user properties", new TaskRunner(config, result, origin, name, 1, false));
         List properties = (List)result.get();
         // Null means nothing arrived within the wait, and the caller then gets a fresh empty list
         // rather than null.
         if (properties == null) {
            MeasurementLogger logger = config.getLogger();
            logger.warnLogger.warnWithValue((Object)null, "Timed out waiting for get conditional user properties");
            return new ArrayList();
         } else {
            // The raw list from the task is converted by the trigger store before it is returned.
            return TriggerStore.convertConditionalProperties(properties);
         }
      }
   }

   @Override
   public final long getTimestamp() {
      TriggerStore store = this.service.triggerStore;
      MeasurementHost.assertStoreInitialized(store);
      // The store's initialization is checked again on every call before its last timestamp is
      // read.
      return store.getLastTimestamp();
   }

   @Override
   public final void logEvent(String name, Bundle params, String origin) {
      // Reads the config from the host again instead of using the cached field, and checks it
      // again before logging.
      TriggerConfig config = this.service.triggerConfig;
      MeasurementHost.assertInitialized(config);
      config.logEventInternal(name, params, origin);
   }

   @Override
   public final String getAppInstanceId() {
      return (String)this.eventLogger.appInstanceId.get();
   }

   @Override
   public final String getCurrentScreenName() {
      SessionState state = ((MeasurementHost)this.eventLogger.delegate).sessionState;
      MeasurementHost.assertInitialized(state);
      // With no current session info, the method returns null rather than throwing.
      SessionInfo info = state.current;
      return info != null ? info.screenName : null;
   }

   @Override
   public final String getCurrentScreenClass() {
      SessionState state = ((MeasurementHost)this.eventLogger.delegate).sessionState;
      MeasurementHost.assertInitialized(state);
      SessionInfo info = state.current;
      return info != null ? info.screenClass : null;
   }

   @Override
   public final void setDefaultEventParameters(Bundle params) {
      TriggerConfig config = this.eventLogger;
      ((MeasurementHost)config.delegate).logger.getClass();
      // Defaults are stamped with wall-clock time, not the elapsed-realtime clock used by timed
      // events.
      config.setDefaultParameters(params, System.currentTimeMillis());
   }

   @Override
   public final String getCachedAppInstanceId() {
      return (String)this.eventLogger.appInstanceId.get();
   }

   @Override
   public final void logEventWithOrigin(String origin, Bundle params, String name) {
      TriggerConfig config = this.eventLogger;
      ((MeasurementHost)config.delegate).logger.getClass();
      // Passes both flags as true with the current wall-clock time; the order origin, name, params
      // differs from this method's origin, params, name.
      config.logInternal(origin, name, params, true, true, System.currentTimeMillis());
   }

   @Override
   public final Map getUserProperties(String origin, String name, boolean includeInternal) {
      TriggerConfig config = this.eventLogger;
      if (config.getExecutor().isOnWorkerThread()) {
         config.getLogger().warnLogger.warn("Cannot get user properties from analytics worker thread");
         // Collections.EMPTY_MAP is immutable, so callers must not add entries to a result
         // returned from these early exits.
         return Collections.EMPTY_MAP;
      } else if (ThreadUtils.isMainThread()) {
         config.getLogger().warnLogger.warn("Cannot get user properties from main thread");
         return Collections.EMPTY_MAP;
      } else {
         AtomicReference result = new AtomicReference();
         MeasurementTaskRunner runner = ((MeasurementHost)config.delegate).taskRunner;
         MeasurementHost.assertRunnerInitialized(runner);
         runner.runWithTimeout(result, 5000L, "get user properties", new UserPropertiesTask(config, result, origin, name, includeInternal, 1));
         List properties = (List)result.get();
         if (properties == null) {
            // The warning logs includeInternal as its value.
            config.getLogger().warnLogger.warnWithValue(includeInternal, "Timed out waiting for handle get user properties, includeInternal");
            return Collections.EMPTY_MAP;
         } else {
            // Sized to the list, but properties with a null value are skipped, so a list of 3 with
            // one null value yields 2 entries.
            e_2 values = new e_2(properties.size());
            Iterator iterator = properties.iterator();

            while(iterator.hasNext()) {
               UserProperty property = (UserProperty)iterator.next();
               Object value = property.getValue();
               if (value != null) {
                  values.put(property.name, value);
               }
            }

            return values;
         }
      }
   }

   @Override
   public final int getMaxUserPropertyCount(String name) {
      CastPreconditions.checkNotEmpty(name);
      // The name only has to be non-empty; every accepted name gets the same fixed limit of 25.
      return 25;
   }

   @Override
   public final void endTimedEvent(String eventName) {
      MeasurementHost host = this.service;
      TimedEventTracker tracker = host.getTimedEventTracker();
      host.logger.getClass();
      // Ends the event on the same monotonic clock that beginTimedEvent used.
      tracker.endEvent(SystemClock.elapsedRealtime(), eventName);
   }
}
