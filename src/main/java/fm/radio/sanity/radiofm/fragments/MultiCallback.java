/*
 * One callback object implements many listener interfaces, and most methods cast target to the one
 * type that method needs. Calling a method on an instance whose target has another type throws
 * ClassCastException. The methods shared by several uses (onSuccess and the three load callbacks)
 * branch on kind instead. Kind 4 carries a DASH manifest load through DashStreamSource: it reports
 * the load, swaps in the manifest or schedules a stale reload, then resolves the UTC time offset
 * before processing. The other methods forward results to latches, futures, cast media requests,
 * analytics or a media browser result.
 */
package fm.radio.sanity.radiofm.fragments;

import loading.ByteSource;
import loading.LoaderCallback;
import loading.Loadable;
import loading.ParsingTask;
import loading.RetryAction;
import loading.TaskLoader;

import util.BuildVersion;
import util.LogUtil;

import tasks.FailureListener;
import tasks.ServiceConnector;
import tasks.SuccessListener;

import core.HostCallback;

import android.media.browse.MediaBrowser;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.service.media.MediaBrowserService;
import android.util.Log;
import android.view.View;

import appcompat.CompatActivity;
import appcompat.ViewOwner;

import app.billing.ResultCallback;

import castapi.CastHelper;

import castmedia.MediaClient;
import castmedia.MediaRequest;
import castmedia.MediaRequestResult;
import castmedia.ProgressListener;

import castutil.CastLogger;
import castutil.RequestCallback;

import app.radio.remote.StationsCallback;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.ads.LN;
import com.google.android.gms.internal.cast.I_2;
import com.google.android.gms.internal.measurement.E1_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import dash.DashStreamSource;
import dash.IsoTimeParser;
import dash.TimingLoadCallback;

import errors.ErrorInfo;

import http.HttpCall;
import http.HttpResponse;
import http.ResponseCallback;
import http.ResponseFuture;

import inject.LazyProvider;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import jvm.Intrinsics;

import loaders.FileLoadable;
import loaders.LoadTarget;

import lru.LruMap;

import manifest.StreamManifest;

import parsing.ParseFailure;

import reflect.Allocators;
import reflect.ObjectFactory;

import runtime.DefaultTransportSource;

import schedule.ScheduleCallback;

import sessions.EventTransformer;
import sessions.SessionEvent;

import source.LoadInfo;

import stale.StaleManifestException;

import transport.Encoding;
import transport.Event;
import transport.Priority;
import transport.TransportSource;

import ui.VisibilityListener;

import widget.UpdateCallback;

// Shared callback; kind selects the behaviour and target holds the object it works on.
public final class MultiCallback implements ResultCallback, StationsCallback, SuccessListener, HostCallback, LoaderCallback, RequestCallback, FailureListener, ServiceConnector, UpdateCallback, ResponseCallback, ObjectFactory {

    /**
     * Chosen once at construction; it decides which branch the shared callbacks take, and which
     * type target must hold.
     */
    public final int kind;
    /**
     * Public and mutable, and for kinds 8 and 11 filled by the one-argument constructor; for other
     * kinds it stays null unless the two-argument constructor is used.
     */
    public Object target;

    /**
     * Only kinds 8 and 11 build their own target: an LruMap created with (5, 1.0f, false), or a
     * CountDownLatch with a count of one.
     */
    public MultiCallback(int i) {
        this.kind = i;
        switch(kind) {
            case(8):
                this.target = new LruMap(5, 1.0f, false);
                break;
            case(11):
                this.target = new CountDownLatch(1);
                break;
        }
    }

    /**
     * Used when the caller already owns the object that the callbacks act on.
     */
    public MultiCallback(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Target must be a Class. Allocation goes through Allocators.DEFAULT, and any failure is
     * rethrown unchecked with a message naming that class.
     */
    @Override
    public final Object createInstance() {
        final Class cls = (Class)this.target;

        try {
            return Allocators.DEFAULT.allocate(cls);
        } catch (Exception e) {
            throw new RuntimeException("Unable to create instance of " + cls + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
        }
    }

    /**
     * With a latch created with a count of one (kind 11), the first of onError, release or a
     * default-kind onSuccess opens it. Any later call does nothing.
     */
    @Override
    public final void onError(Exception e) {
        ((CountDownLatch)this.target).countDown();
    }

    /**
     * Completes the ResponseFuture held in target with the response; onCompletionError is the
     * failing counterpart.
     */
    @Override
    public void onComplete(HttpCall call, HttpResponse response) {
        ((ResponseFuture)this.target).complete(response);
    }

    /**
     * Needs target to be a CompatActivity, because FirebaseAnalytics.getInstance takes a context.
     * The result bundle is logged as the event parameters.
     */
    @Override
    public final void onResult(Bundle bundle) {
        FirebaseAnalytics.getInstance((CompatActivity)this.target).logEvent("premium_bought", bundle);
    }

    /**
     * Marks the pending cast request as replaced and then tells every progress listener that it
     * finished with status code 2103.
     */
    @Override
    public final void notifyReplaced(long l, long l2, long l3, String str) {
        MediaRequest request = (MediaRequest) target;
        try {
            // Status 2103 is paired with the tag 1 here, while notifyCompleted uses the tag 2 with
            // the caller's status code.
            MediaRequestResult result = new MediaRequestResult(new Status(2103, null, null, null), 1);
            request.setResult(result);
        } catch (IllegalStateException e) {
            CastLogger logger = MediaClient.LOGGER;
            Object[] objArr = new Object[0];
            Log.e(logger.tag, logger.format("Result already set when calling onRequestReplaced", objArr), e);
        }
        // CopyOnWriteArrayList iterates over a snapshot, so a listener can remove itself during
        // onRequestFinished without breaking this loop.
        for (ProgressListener listener : (CopyOnWriteArrayList<ProgressListener>) request.client.listeners) {
            listener.onRequestFinished(str, l, 2103, l2, l3);
        }
    }

    /**
     * Needs the owner's view to be attached to a parent View. A null parent fails when invalidate
     * is called.
     */
    @Override
    public final void invalidateParent() {
        ((View) ((ViewOwner) this.target).view.getParent()).invalidate();
    }

    /**
     * Sends the session event through the transport that target supplies lazily. The transport is
     * named FIREBASE_APPQUALITY_SESSION, uses JSON encoding, and this callback is passed into its
     * EventTransformer.
     */
    public final void publishSessionEvent(SessionEvent sessionEvent) {
        Intrinsics.checkNotNullParameter(sessionEvent, "sessionEvent");
        TransportSource transportSource = (TransportSource) ((LazyProvider) this.target).get();
        EventTransformer transformer = new EventTransformer(0, this);
        Encoding encoding = new Encoding("json");
        // Priority.DEFAULT is used and the event carries no code. The ScheduleCallback receives
        // the outcome of schedule.
        Event event = new Event(null, sessionEvent, Priority.DEFAULT);
        ((DefaultTransportSource) transportSource).getTransport("FIREBASE_APPQUALITY_SESSION", encoding, transformer).schedule(event, new ScheduleCallback(29));
    }

    /**
     * Same flow as notifyReplaced, but the caller's status code i is stored in the result and
     * passed on to each listener.
     */
    @Override
    public final void notifyCompleted(String str, long l, int i, androidx.emoji2.text.h_2 traceSection, long l2, long j) {
        MediaRequest request = (MediaRequest) target;
        try {
            MediaRequestResult result = new MediaRequestResult(new Status(i, null, null, null), 2);
            request.setResult(result);
        } catch (IllegalStateException e) {
            CastLogger logger = MediaClient.LOGGER;
            Object[] objArr = new Object[0];
            Log.e(logger.tag, logger.format("Result already set when calling onRequestCompleted", objArr), e);
        }
        for (ProgressListener listener : (CopyOnWriteArrayList<ProgressListener>) request.client.listeners) {
            listener.onRequestFinished(str, l, i, l2, j);
        }
    }

    /**
     * The listener held in target is told 0 even when the view had no parent and so stayed
     * visible.
     */
    public final void hideView(View view) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE);
        }
        ((VisibilityListener) target).onVisibilityChanged(0);
    }

    /**
     * Fails the ResponseFuture with the throwable, so whoever waits on it sees the error instead
     * of a response.
     */
    @Override
    public void onCompletionError(HttpCall call, Throwable th) {
        ((ResponseFuture)this.target).completeExceptionally(th);
    }

    /**
     * Target is the pagination scroll listener, and each page of stations is appended to the
     * fragment it belongs to.
     */
    @Override
    public final void onStations(List list) {
        RadioListFragment2.addItems(((PaginationScrollListener) target).fragment, list);
    }

    /**
     * Logs premium_show with no parameters, using the activity held in target.
     */
    @Override
    public final void onDismiss() {
        FirebaseAnalytics.getInstance((CompatActivity)this.target).logEvent("premium_show", (Bundle)null);
    }

    @Override
    public final void release() {
        ((CountDownLatch)this.target).countDown();
    }

    // Items arrive as parcels and are unparcelled into media items before being sent.
    public final void sendResult(Object result) {
        // A List is read as a list of Parcels, each holding a media item. A single Parcel becomes
        // one item, and anything else, null included, sends a null result.
        if (result instanceof List) {
            List list = (List) result;
            MediaBrowserService.Result resultCompat = ((MediaBrowserService.Result) target);
            List list2 = null;

            // A null list is passed on as a null result rather than as an empty list.
            if (list != null) {
                list2 = new ArrayList<>(list.size());
                for (Parcel parcel : (List<Parcel>) list) {
                    // Reading starts from position 0 because each parcel was written before it
                    // arrived here and its cursor may sit at the end.
                    parcel.setDataPosition(0);
                    list2.add(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
                    // Recycling returns the parcel to the pool, so the list's parcels must not be
                    // read again after this call.
                    parcel.recycle();
                }
            }
            resultCompat.sendResult(list2);
            return;
        }

        if (result instanceof Parcel) {
            Parcel parcel = (Parcel) result;
            parcel.setDataPosition(0);
            ((MediaBrowserService.Result) target).sendResult(MediaBrowser.MediaItem.CREATOR.createFromParcel(parcel));
            parcel.recycle();
        } else {
            ((MediaBrowserService.Result) target).sendResult(null);
        }
    }

    /**
     * Kind 2 records the bundle under the cast status-code mapping key. Every other kind treats
     * target as a latch and counts it down.
     */
    @Override
    public void onSuccess(Object obj) {
        switch(this.kind) {
            case(2):
                I_2.h("com.google.android.gms.cast.MAP_CAST_STATUS_CODES_TO_CAST_REASON_CODES", (Bundle)obj);
                ((CastHelper)this.target).getClass();
                break;
            default:
                ((CountDownLatch)this.target).countDown();
                break;
        }
    }

    /**
     * For kind 4, j is the time the load ended and j2 is how long it took. Other kinds accept the
     * FileLoadable and do nothing more.
     */
    @Override
    public final void onLoadCompleted(Loadable loadable, long j, long j2) {
        switch (kind) {
            case(4):
                ParsingTask task = (ParsingTask) loadable;
                DashStreamSource mediaSource = (DashStreamSource) target;
                mediaSource.getClass();
                LoadInfo loadInfo = new LoadInfo();
                mediaSource.loadErrorPolicy.getClass();
                mediaSource.eventDispatcher.loadCompleted(loadInfo, task.type);
                StreamManifest manifest = (StreamManifest) task.result;
                StreamManifest current = mediaSource.manifest;
                // Size is 0 when no manifest has loaded yet. That case later leads to UTC timing
                // resolution instead of an incremental update.
                int size = current == null ? 0 : current.periods.size();
                long j3 = manifest.getPeriod(0).startMs;
                int i2 = 0;
                // Counts the old periods that start before the new manifest's first period. For
                // example, old starts of 0, 10000 and 20000 ms with a new first start of 10000
                // give i2 = 1.
                while (i2 < size && mediaSource.manifest.getPeriod(i2).startMs < j3) {
                    i2++;
                }
                // A dynamic manifest that is out of sync or stale is reloaded after a delay.
                manifestCheck:
                {
                    if (manifest.dynamic) {
                        // If more old periods remain after the skipped ones than the new manifest
                        // has, the new manifest is behind the current one.
                        if (size - i2 > manifest.periods.size()) {
                            LogUtil.warn("DashMediaSource", "Loaded out of sync manifest");
                        } else {
                            long j4 = mediaSource.expiredPublishTimeUs;
                            // The manifest publish time is converted from ms to µs before
                            // comparing. For example, 5000 ms becomes 5,000,000 µs, which beats an
                            // expired time of 4,000,000, so the manifest is accepted and the stale
                            // counter resets.
                            if (j4 == -9223372036854775807L || manifest.publishTimeMs * 1000L > j4) {
                                mediaSource.staleReloadAttempt = 0;
                                break manifestCheck;
                            }
                            LogUtil.warn("DashMediaSource", "Loaded stale dynamic manifest: " + manifest.publishTimeMs + ", " + mediaSource.expiredPublishTimeUs);
                        }
                        // The counter is read before it is incremented, so the first stale load
                        // compares 0 against the policy's minimum retry count.
                        int i3 = mediaSource.staleReloadAttempt;
                        mediaSource.staleReloadAttempt = i3 + 1;
                        if (i3 < mediaSource.loadErrorPolicy.minRetryCount(task.type)) {
                            // Reload delays grow by one second per attempt and are capped at 5 s.
                            // Attempt 1 waits 0 ms, attempt 2 waits 1000 ms, and attempt 7 or
                            // later waits 5000 ms.
                            mediaSource.handler.postDelayed(mediaSource.refreshRunnable, Math.min((mediaSource.staleReloadAttempt - 1) * 1000, 5000));
                            return;
                        } else {
                            // Once the retries run out, the source keeps its old manifest and
                            // records a StaleManifestException as its fatal error.
                            mediaSource.fatalError = new StaleManifestException();
                            return;
                        }
                    }
                }
                // This point is reached only for a static manifest, or a dynamic one that is in
                // sync and newer than the expired publish time.
                mediaSource.manifest = manifest;
                // A pending reload flag survives only for dynamic manifests, because a static
                // manifest is never reloaded.
                mediaSource.manifestLoadPending = manifest.dynamic & mediaSource.manifestLoadPending;
                // For example, j = 10500 and j2 = 500 give a load start of 10000.
                mediaSource.loadStartTimeMs = j - j2;
                mediaSource.loadEndTimeMs = j;
                // The URI is compared by reference under the lock. It is replaced only if
                // manifestUri is still the object this task loaded, so a URI set meanwhile is
                // kept.
                synchronized (mediaSource.uriLock) {
                    if (task.dataSpec.uri == mediaSource.manifestUri) {
                        // A location given inside the manifest wins. Otherwise the last URI the
                        // data source actually read is used, which may differ from the requested
                        // one after redirects.
                        Uri uri = mediaSource.manifest.location;
                        if (uri == null) {
                            uri = task.dataSource.lastUri;
                        }
                        mediaSource.manifestUri = uri;
                    }
                }
                // On a reload, the ids of the dropped leading periods are added to firstPeriodId,
                // so the remaining periods keep their ids.
                if (size != 0) {
                    mediaSource.firstPeriodId += i2;
                    mediaSource.processManifest(true);
                    return;
                } else if (mediaSource.manifest.dynamic) {
                    LN ln = mediaSource.manifest.utcTiming;
                    // With no UTC timing element, the offset is taken from NTP instead.
                    if (ln == null) {
                        mediaSource.loadNtpTimeOffset();
                        return;
                    }
                    String str = (String) ln.B;
                    // Direct schemes carry the server time inline, so the offset is that time
                    // minus the moment the load ended.
                    if (BuildVersion.areEqual(str, "urn:mpeg:dash:utc:direct:2014") || BuildVersion.areEqual(str, "urn:mpeg:dash:utc:direct:2012")) {
                        try {
                            mediaSource.timeOffsetMs = BuildVersion.parseXsDateTime((String) ln.C) - mediaSource.loadEndTimeMs;
                            mediaSource.processManifest(true);
                            return;
                        } catch (ParseFailure e) {
                            LogUtil.error("DashMediaSource", "Failed to resolve time offset.", e);
                            mediaSource.processManifest(true);
                            return;
                        }
                    } else if (BuildVersion.areEqual(str, "urn:mpeg:dash:utc:http-iso:2014") || BuildVersion.areEqual(str, "urn:mpeg:dash:utc:http-iso:2012")) {
                        IsoTimeParser parser = new IsoTimeParser();
                        Uri parse = Uri.parse((String) ln.C);
                        ByteSource byteSource = mediaSource.dataSource;
                        ParsingTask timingTask = new ParsingTask(byteSource, parse, 5, parser);
                        TimingLoadCallback callback = new TimingLoadCallback(mediaSource);
                        mediaSource.loader.startLoading(timingTask, callback, 1);
                        mediaSource.eventDispatcher.loadStarted(new LoadInfo(timingTask.dataSpec), timingTask.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
                        return;
                    } else if (BuildVersion.areEqual(str, "urn:mpeg:dash:utc:http-xsdate:2014") || BuildVersion.areEqual(str, "urn:mpeg:dash:utc:http-xsdate:2012")) {
                        androidx.emoji2.text.h_2 traceSection = new androidx.emoji2.text.h_2(9);
                        ByteSource byteSource = mediaSource.dataSource;
                        ParsingTask timingTask = new ParsingTask(byteSource, Uri.parse((String) ln.C), 5, traceSection);
                        TimingLoadCallback callback = new TimingLoadCallback(mediaSource);
                        mediaSource.loader.startLoading(timingTask, callback, 1);
                        mediaSource.eventDispatcher.loadStarted(new LoadInfo(timingTask.dataSpec), timingTask.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
                        return;
                    } else if (BuildVersion.areEqual(str, "urn:mpeg:dash:utc:ntp:2014") || BuildVersion.areEqual(str, "urn:mpeg:dash:utc:ntp:2012")) {
                        mediaSource.loadNtpTimeOffset();
                        return;
                    } else {
                        LogUtil.error("DashMediaSource", "Failed to resolve time offset.", new IOException("Unsupported UTC timing scheme"));
                        mediaSource.processManifest(true);
                        return;
                    }
                } else {
                    mediaSource.processManifest(true);
                    return;
                }
            default:
                FileLoadable fileLoadable = (FileLoadable) loadable;
                return;
        }
    }

    /**
     * For kind 4 the retry decision comes from the load error policy. Other kinds never retry.
     */
    @Override
    public final RetryAction onLoadError(Loadable loadable, IOException iOException, int i) {
        switch (kind) {
            case (4):
                ParsingTask task = (ParsingTask) loadable;
                DashStreamSource mediaSource = (DashStreamSource) this.target;
                mediaSource.getClass();
                LoadInfo loadInfo = new LoadInfo();
                ErrorInfo errorInfo = new ErrorInfo(i, 1, iOException);
                // The ErrorInfo carries the retry count i and the exception, and the policy turns
                // them into a delay.
                long delay = mediaSource.loadErrorPolicy.retryDelayMs(errorInfo);
                RetryAction action;
                // The sentinel -9223372036854775807L from the policy means no retry, and the error
                // is treated as fatal.
                if (delay == -9223372036854775807L) {
                    action = TaskLoader.NO_RETRY_FATAL;
                } else {
                    action = new RetryAction(0, delay, false);
                }
                // The flag passed to loadError is true exactly when the load will not be retried.
                boolean z = !action.isRetry();
                mediaSource.eventDispatcher.loadError(loadInfo, task.type, iOException, z);
                return action;
        }

        FileLoadable fileLoadable = (FileLoadable) loadable;

        if (!((LoadTarget) this.target).released) {
            E1_2 tracker = ((LoadTarget) this.target).tracker;
        }
        return TaskLoader.NO_RETRY;
    }

    /**
     * For kind 4, a canceled manifest load is only reported to the event dispatcher, and the
     * source's state is not changed.
     */
    @Override
    public final void onLoadCanceled(Loadable loadable, long j, long j2, boolean z) {
        switch (kind) {
            case (4):
                ParsingTask task = (ParsingTask) loadable;
                DashStreamSource mediaSource = (DashStreamSource) target;
                mediaSource.getClass();
                LoadInfo loadInfo = new LoadInfo();
                mediaSource.loadErrorPolicy.getClass();
                mediaSource.eventDispatcher.loadCanceled(loadInfo, task.type, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
                return;
            default:
                FileLoadable fileLoadable = (FileLoadable) loadable;
                return;
        }

    }

}
