/*
 * Turns each MeasurementService call into a Parcel and sends it over an IBinder, with a fixed
 * transaction code for each method. Every method gets a request parcel from the base proxy and
 * writes its arguments in a set order. Methods with no result send it with transact, and methods
 * with a result use transactForReply. The result is built from the reply before the reply parcel
 * is recycled, and then returned. The code and the order of writes must match what the service
 * reads for that code, so reordering writes or changing a code breaks the call without any error
 * here.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import binder.BaseProxy;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BaseProxy implements MeasurementService {
    public MeasurementServiceProxy(IBinder iBinder) {
        // Every call on this proxy goes through the base proxy built here from the binder, the
        // descriptor string and the number passed alongside them.
        super(iBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 5);
    }

    @Override
    public final void setUserProperty(UserProperty userPropertyParcel, AppMetadata appInfo) {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.H_2.c(data, userPropertyParcel);
        com.google.android.gms.internal.measurement.H_2.c(data, appInfo);
        // Code 2, with the property written ahead of the app metadata.
        this.transact(data, 2);
    }

    @Override
    public final List getUserProperties(String userId, String appId, boolean includeInternal, AppMetadata appInfo) {
        Parcel data = this.obtainRequest();
        data.writeString(userId);
        data.writeString(appId);
        ClassLoader classLoader = com.google.android.gms.internal.measurement.H_2.a;
        // The boolean travels as an int, 1 for true and 0 for false, so the reading side must take
        // an int in this position.
        data.writeInt(includeInternal ? 1 : 0);
        com.google.android.gms.internal.measurement.H_2.c(data, appInfo);
        Parcel reply = this.transactForReply(data, 14);
        // The typed list is built from the reply before recycle, so the returned list stays usable
        // after the parcel goes back to the pool.
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void logEvent(ServiceBinder event, AppMetadata appInfo) {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.H_2.c(data, event);
        com.google.android.gms.internal.measurement.H_2.c(data, appInfo);
        this.transact(data, 1);
    }

    @Override
    public final void resetAnalyticsData(AppMetadata appInfo) {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.H_2.c(data, appInfo);
        this.transact(data, 18);
    }

    @Override
    public final List getConditionalEvents(AppMetadata appInfo, Bundle bundle) {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.H_2.c(data, appInfo);
        com.google.android.gms.internal.measurement.H_2.c(data, bundle);
        Parcel reply = this.transactForReply(data, 24);
        // Uses code 24 and the same list pattern; if the service wrote a null list,
        // createTypedArrayList gives null rather than an empty list.
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalEventParcel.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final byte[] getEventBytes(ServiceBinder event, String eventName) {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.H_2.c(data, event);
        data.writeString(eventName);
        Parcel reply = this.transactForReply(data, 9);
        // createByteArray returns null when the service wrote a null array, so callers can receive
        // null here.
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final IntentParser getAppInstanceInfo(AppMetadata appInfo) {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.H_2.c(data, appInfo);
        Parcel reply = this.transactForReply(data, 21);
        // A single object is read through IntentParser.CREATOR, and this happens before recycle so
        // it does not depend on the reply afterwards.
        IntentParser instanceInfo = (IntentParser) com.google.android.gms.internal.measurement.H_2.a(reply, IntentParser.CREATOR);
        reply.recycle();
        return instanceInfo;
    }

    @Override
    public final List getUserPropertiesAcrossOrigins(String s1, String s2, String s3, boolean b1) {
        Parcel data = this.obtainRequest();
        data.writeString(null);
        data.writeString(s2);
        data.writeString(s3);
        ClassLoader classLoader = com.google.android.gms.internal.measurement.H_2.a;
        data.writeInt(b1 ? 1 : 0);
        Parcel reply = this.transactForReply(data, 15);
        ArrayList createTypedArrayList = reply.createTypedArrayList(UserProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final String getAppInstanceId(AppMetadata appInfo) {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.H_2.c(data, appInfo);
        Parcel reply = this.transactForReply(data, 11);
        // The id is read as a plain string and is null if the service wrote null.
        String readString = reply.readString();
        reply.recycle();
        return readString;
    }

    @Override
    public final void logEventAtTime(long time, String event, String params, String origin) {
        Parcel data = this.obtainRequest();
        // Time, event, params and origin are written in that order. Swapping two of the strings
        // would not fail here, but the service would read the fields under the wrong names.
        data.writeLong(time);
        data.writeString(event);
        data.writeString(params);
        data.writeString(origin);
        this.transact(data, 10);
    }

    @Override
    public final void endSession(AppMetadata appInfo) {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.H_2.c(data, appInfo);
        this.transact(data, 20);
    }

    @Override
    public final List getConditionalUserProperties(String s1, String s2, String s3) {
        Parcel data = this.obtainRequest();
        data.writeString(null);
        data.writeString(s2);
        data.writeString(s3);
        Parcel reply = this.transactForReply(data, 17);
        ArrayList createTypedArrayList = reply.createTypedArrayList(MediaSessionHelper.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List getConditionalUserPropertiesForApp(String s1, String s2, AppMetadata appInfo) {
        Parcel data = this.obtainRequest();
        data.writeString(s1);
        data.writeString(s2);
        // Here the two strings come before the app metadata, unlike the metadata-first calls
        // above.
        com.google.android.gms.internal.measurement.H_2.c(data, appInfo);
        Parcel reply = this.transactForReply(data, 16);
        ArrayList createTypedArrayList = reply.createTypedArrayList(MediaSessionHelper.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void removeAppData(AppMetadata appInfo) {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.H_2.c(data, appInfo);
        this.transact(data, 4);
    }

    @Override
    public final void beginSession(AppMetadata appInfo) {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.H_2.c(data, appInfo);
        this.transact(data, 6);
    }

    @Override
    public final void setConditionalUserProperty(MediaSessionHelper conditionalUserProperty, AppMetadata appInfo) {
        Parcel data = this.obtainRequest();
        com.google.android.gms.internal.measurement.H_2.c(data, conditionalUserProperty);
        com.google.android.gms.internal.measurement.H_2.c(data, appInfo);
        this.transact(data, 12);
    }

    @Override
    public final void setConsent(AppMetadata appInfo, Bundle bundle) {
        Parcel data = this.obtainRequest();
        // Unlike the other two-argument calls, the bundle is written before the app metadata, so
        // under code 19 the service reads the bundle first.
        com.google.android.gms.internal.measurement.H_2.c(data, bundle);
        com.google.android.gms.internal.measurement.H_2.c(data, appInfo);
        this.transact(data, 19);
    }
}
