/*
 * Passes every analytics API call unchanged to a single AnalyticsDelegate and returns its result.
 * It adds no thread checks, timeouts or empty-result defaults of its own, so all such behaviour
 * comes from whichever delegate is supplied.
 */
package app.analytics;

import app.measurement.AnalyticsDelegate;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public final class AnalyticsForwarder extends AnalyticsApi {
   public final AnalyticsDelegate delegate;

   public AnalyticsForwarder(AnalyticsDelegate delegate) {
      // The delegate is not null-checked, so a null delegate fails only when the first method is
      // called.
      this.delegate = delegate;
   }

   @Override
   public final void beginTimedEvent(String eventName) {
      this.delegate.beginTimedEvent(eventName);
   }

   @Override
   public final List getConditionalUserProperties(String origin, String name) {
      return this.delegate.getConditionalUserProperties(origin, name);
   }

   @Override
   public final long getTimestamp() {
      return this.delegate.getTimestamp();
   }

   @Override
   public final void logEvent(String name, Bundle params, String origin) {
      AnalyticsDelegate target = this.delegate;
      // Arguments reach the delegate in the same positions: name, params, origin.
      target.logEvent(name, params, origin);
   }

   @Override
   public final String getAppInstanceId() {
      return this.delegate.getAppInstanceId();
   }

   @Override
   public final String getCurrentScreenName() {
      return this.delegate.getCurrentScreenName();
   }

   @Override
   public final String getCurrentScreenClass() {
      return this.delegate.getCurrentScreenClass();
   }

   @Override
   public final void setDefaultEventParameters(Bundle params) {
      this.delegate.setDefaultEventParameters(params);
   }

   @Override
   public final String getCachedAppInstanceId() {
      return this.delegate.getCachedAppInstanceId();
   }

   @Override
   public final void logEventWithOrigin(String origin, Bundle params, String name) {
      // Here the order is origin, params, name, matching the delegate's method of the same name.
      this.delegate.logEventWithOrigin(origin, params, name);
   }

   @Override
   public final Map getUserProperties(String origin, String name, boolean includeInternal) {
      return this.delegate.getUserProperties(origin, name, includeInternal);
   }

   @Override
   public final int getMaxUserPropertyCount(String name) {
      // Any validation of name, and the returned limit itself, come entirely from the delegate.
      return this.delegate.getMaxUserPropertyCount(name);
   }

   @Override
   public final void endTimedEvent(String eventName) {
      this.delegate.endTimedEvent(eventName);
   }
}
