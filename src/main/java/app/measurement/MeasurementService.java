/*
 * Declares the calls a remote measurement service accepts, as an IInterface so that a binder proxy
 * can implement it. Most calls carry AppMetadata for the calling app, and the calls that return a
 * list, string or object get their answer from a reply.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface MeasurementService extends IInterface {
    void setUserProperty(UserProperty userProperty, AppMetadata appMetadata);
    List getUserProperties(String userId, String appId, boolean includeInternal, AppMetadata appMetadata);
    void logEvent(ServiceBinder binder, AppMetadata appMetadata);
    void resetAnalyticsData(AppMetadata appMetadata);
    List getConditionalEvents(AppMetadata appMetadata, Bundle filterBundle);
    void setConsent(AppMetadata appMetadata, Bundle consentBundle);
    byte[] getEventBytes(ServiceBinder binder, String eventName);
    IntentParser getAppInstanceInfo(AppMetadata appMetadata);
    List getUserPropertiesAcrossOrigins(String s1, String s2, String s3, boolean b1);
    String getAppInstanceId(AppMetadata appMetadata);
    /**
     * Takes no AppMetadata: the event time and three plain strings are sent as they are.
     */
    void logEventAtTime(long time, String event, String params, String origin);
    void endSession(AppMetadata appMetadata);
    List getConditionalUserProperties(String s1, String s2, String s3);
    List getConditionalUserPropertiesForApp(String s1, String s2, AppMetadata appMetadata);
    void removeAppData(AppMetadata appMetadata);
    void beginSession(AppMetadata appMetadata);
    void setConditionalUserProperty(MediaSessionHelper conditionalUserProperty, AppMetadata appMetadata);
}
