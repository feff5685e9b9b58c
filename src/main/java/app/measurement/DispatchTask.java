/*
 * Packs many small, unrelated jobs into one Runnable. Each constructor stores a kind and up to
 * three untyped argument slots, and run() switches on the kind, casts the slots and performs that
 * one job. The jobs cover measurement event storage and logging, app instance id lookup, HTTP
 * fetches, consent actions, billing and cast callbacks, ad query caching, view animation and work
 * scheduling. Kinds 21 to 28 go through private helpers, and any kind without its own case
 * attempts a cast message delivery. The HTTP kind reports back through onHttpResponse, which
 * enqueues a follow-up task on the measurement runner, and the scroll kind reposts itself each
 * frame until its scroller stops.
 */
package app.measurement;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Service;
import android.app.job.JobParameters;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.os.BaseBundle;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.OverScroller;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryChargingProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$BatteryNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$NetworkStateProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxy$StorageNotLowProxy;
import androidx.work.impl.background.systemalarm.ConstraintProxyUpdateReceiver;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.internal.ads.Eg;
import com.google.android.gms.internal.ads.Pd;
import com.google.android.gms.internal.ads.RC;
import com.google.android.gms.internal.ads.bc;
import com.google.android.gms.internal.ads.pn;
import com.google.android.material.appbar.AppBarLayout;

import fm.radio.sanity.radiofm.activities.MainActivity;

import app.adcallback.QueryInfoCallback;
import app.adloader.QueryLoader;
import app.adquery.CachedQuery;
import app.adquery.QueryCache;
import app.adquery.QueryCallback;
import app.adquery.QueryRequest;
import app.adrequest.AdRequestData;
import app.adrequest.RequestBuilder;
import app.adsinternal.AdsServices;
import app.async.CompletionSource;
import app.billing.ConsumeResponseListener;
import app.billing.ProductDetailsListener;
import app.callback.ErrorCallback;
import app.cast.CastClient;
import app.cast.CastListener;
import app.cast.MessageReceivedCallback;
import app.castimpl.CastSessionClient;
import app.castmedia.RemoteMediaHandler;
import app.common.CastPreconditions;
import app.concurrent.CallableTask;
import app.concurrent.ResultConsumer;
import app.consent.FormCallback;
import app.dispatch.TaggedDelegate;
import app.errors.RequestError;
import app.images.ImageCache;
import app.listeners.PurchaseListener;
import app.model.AdListenerHolder;
import app.model.CrashReport;
import app.net.JsonRequest;
import app.params.ConsumeParams;
import app.params.RequestData;
import app.purchase.PurchaseParams;
import app.radio.ui.BannerState;
import app.radio.ui.ClickHandler;
import app.reports.UploadScheduler;
import app.response.RequestOutcome;
import app.subscription.EventLabel;
import app.subscription.EventReporter;
import app.subscription.EventTypes;
import app.subscription.SubscriptionClient;
import app.support.ConsentStatus;
import app.support.Strings;
import app.tasks.UiTask;
import app.upload.UploadCallback;
import app.view.AnimationState;
import app.view.ViewSupport;
import app.widget.ScrollingHeaderBehavior;
import app.work.WorkLogger;
import app.workextras.RuntimeExtras;
import app.workproc.WorkProcessor;
import app.workproc.WorkToken;
import app.workutil.ComponentSwitch;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Runnable whose {@code taskKind} selects which of several unrelated tasks {@link #run()} performs. */
public final class DispatchTask implements Runnable {
    /**
     * Selects the branch of run(). Kinds 0 to 28 have their own branch, and every other value,
     * negatives included, falls to the default message-delivery branch. Because the field is
     * final, a task never changes job after construction.
     */
    public final int taskKind;
    /**
     * The three slots are untyped, and each kind casts them to the types it expects. A slot
     * holding the wrong type therefore fails with a ClassCastException only when run() reaches
     * that cast, not at construction.
     */
    public Object firstArg;
    public Object secondArg;
    public Object thirdArg;

    /**
     * Leaves all three slots null. The typed constructors below call this and then fill the slots
     * themselves.
     */
    public DispatchTask(int kind) {
        this.taskKind = kind;
    }

    /**
     * Parameter order does not match slot order. The first argument lands in secondArg, the
     * Parcelable in thirdArg and the third argument in firstArg, and each kind depends on that
     * exact placement.
     */
    public DispatchTask(Object first, Parcelable parcelable, Object second, int kind) {
        this.taskKind = kind;
        this.secondArg = first;
        this.thirdArg = parcelable;
        this.firstArg = second;
    }

    /**
     * After the kind, the first argument goes to secondArg and the second to firstArg, while the
     * third keeps its place in thirdArg.
     */
    public DispatchTask(int kind, Object first, Object second, Object third) {
        this.taskKind = kind;
        this.secondArg = first;
        this.firstArg = second;
        this.thirdArg = third;
    }

    /**
     * The Cloneable argument is stored last, in thirdArg, while the other two fill firstArg and
     * secondArg in order.
     */
    public DispatchTask(int kind, Cloneable cloneable, Object first, Object second) {
        this.taskKind = kind;
        this.firstArg = first;
        this.secondArg = second;
        this.thirdArg = cloneable;
    }

    /**
     * Arguments are stored in reverse: the first goes to thirdArg and the third to firstArg. The
     * boolean only selects this overload and is not stored.
     */
    public DispatchTask(Object first, Object second, Object third, int kind, boolean unused) {
        this.taskKind = kind;
        this.thirdArg = first;
        this.secondArg = second;
        this.firstArg = third;
    }

    /**
     * Builds a kind 16 task, which hands the token and runtime extras to the processor's startWork
     * when run.
     */
    public DispatchTask(WorkProcessor processor, WorkToken token, RuntimeExtras extras) {
        this(16);
        this.secondArg = processor;
        this.firstArg = token;
        this.thirdArg = extras;
    }

    /**
     * Builds the kind 5 HTTP fetch. checkNotEmpty rejects an empty app id before any slot is set.
     * The network is kept in thirdArg because both case 5 and onHttpResponse reach the task runner
     * through it.
     */
    public DispatchTask(MeasurementNetwork network, String appId, URL url, UploadCallback callback) {
        this(5);
        CastPreconditions.checkNotEmpty(appId);
        this.thirdArg = network;
        this.secondArg = url;
        this.firstArg = callback;
    }

    /**
     * Builds the kind 11 task, which attaches the listener to the view and then starts the
     * animator.
     */
    public DispatchTask(View view, AnimationState animation, com.google.android.gms.internal.measurement.D1_2 listener, ValueAnimator animator) {
        this(11);
        this.secondArg = view;
        this.firstArg = listener;
        this.thirdArg = animator;
    }

    /**
     * Reports a fixed event with the default label, then passes that same label and the purchase
     * token from the ConsumeParams in thirdArg to the listener in firstArg. The report always
     * happens before the listener call.
     */
    private final void dispatchUploadResult() {
        EventLabel label = EventTypes.defaultLabel;
        EventReporter reporter = (EventReporter) this.secondArg;
        reporter.report(24, 4, label);
        String token = ((ConsumeParams) this.thirdArg).purchaseToken;
        ((ConsumeResponseListener) this.firstArg).onConsumeResponse(label, token);
    }

    /**
     * Forwards the delegate and product-details listener to SubscriptionClient together with the
     * client held in secondArg.
     */
    private final void notifyUploadDone() {
        TaggedDelegate delegate = (TaggedDelegate) this.firstArg;
        ProductDetailsListener listener = (ProductDetailsListener) this.thirdArg;
        SubscriptionClient.deliverProductDetails((SubscriptionClient) this.secondArg, delegate, listener);
    }

    /**
     * Forwards the consume params and listener to SubscriptionClient together with the client held
     * in secondArg.
     */
    private final void notifyRequestDone() {
        ConsumeParams params = (ConsumeParams) this.firstArg;
        ConsumeResponseListener listener = (ConsumeResponseListener) this.thirdArg;
        SubscriptionClient.deliverConsume((SubscriptionClient) this.secondArg, params, listener);
    }

    /**
     * Forwards the purchase params and listener to SubscriptionClient's acknowledge delivery
     * together with the client held in secondArg.
     */
    private final void notifyConsentDone() {
        PurchaseParams params = (PurchaseParams) this.firstArg;
        PurchaseListener listener = (PurchaseListener) this.thirdArg;
        SubscriptionClient.deliverAcknowledge((SubscriptionClient) this.secondArg, params, listener);
    }

    /**
     * Handles a finished JSON request for the banner. On success it sets up the banner image from
     * the returned array, and on an error it only logs. For either outcome it then marks or
     * finishes the request and runs the optional follow-up, in that order.
     */
    private final void showPromoBanner() {
        synchronized (((JsonRequest) this.secondArg).lock) {
        }
        RequestOutcome outcome = (RequestOutcome) this.firstArg;
        RequestError error = (RequestError) outcome.error;
        // The labelled blocks route control. Leaving l3 means url, imageUrl and dismissed are all
        // set, leaving l2 means a JSONException is held in failure, and leaving l1 jumps straight
        // to the request bookkeeping at the end.
        l1:
        {
            if (error == null) {
                JsonRequest request = (JsonRequest) this.secondArg;
                JSONArray array = (JSONArray) outcome.result;
                BannerState state;
                // The listener is read under listenerLock. A null listener means no banner view is
                // waiting, and the array is then ignored.
                synchronized (request.listenerLock) {
                    state = request.listener;
                }
                if (state != null) {
                    String key = state.key;
                    SharedPreferences preferences = state.preferences;
                    int initialZero = MainActivity.initialZero;
                    Activity activity = state.activity;
                    Throwable failure;
                    l2:
                    {
                        String url;
                        String imageUrl;
                        boolean dismissed;
                        l3:
                        {
                            try {
                                // Entries are tried in array order. An entry for the key wins over
                                // the first default entry wherever it appears in the array.
                                String defaultUrl = null;
                                String defaultImageUrl = null;
                                // Every entry up to and including the match has its image
                                // prefetched, and entries after a match are never read. Example:
                                // with [{"language":"default","url":A}, {"language":"en","url":B}]
                                // and key "en", both images are prefetched and B is chosen. With
                                // key "fr", the whole array is read and A is chosen.
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject jsonObject = array.getJSONObject(i);
                                    // getString throws a JSONException when an entry lacks
                                    // language, url or image. That abandons the whole array: no
                                    // banner is set up and the stack trace is printed.
                                    String language = jsonObject.getString("language");
                                    url = jsonObject.getString("url");
                                    imageUrl = jsonObject.getString("image");
                                    ImageCache.prefetch(imageUrl);
                                    if (!language.equals(key)) {
                                        if (language.equals("default") && defaultUrl == null) {
                                            defaultUrl = url;
                                            defaultImageUrl = imageUrl;
                                        }
                                        continue;
                                    }

                                    // The dismissal flag is looked up with the url itself as the
                                    // preferences key, defaulting to false. A url never recorded
                                    // therefore counts as not dismissed.
                                    dismissed = preferences.getBoolean(url, false);
                                    break l3;
                                }
                                if (defaultUrl != null) {
                                    url = defaultUrl;
                                    imageUrl = defaultImageUrl;
                                    dismissed = preferences.getBoolean(url, false);
                                    break l3;
                                }
                                // With neither a matching entry nor a default entry, the image
                                // view is left as it is.
                                break l1;
                            } catch (JSONException e) {
                                failure = e;
                                break l2;
                            }
                        }
                        ImageView imageView = state.imageView;
                        try {
                            if (false) {
                                throw (JSONException) null;
                            }
                            // A dismissed banner is hidden with View.GONE (8) and gets no click
                            // handler.
                            if (dismissed) {
                                imageView.setVisibility(8);
                                break l1;
                            }
                            // The image load is posted to the UI thread. The click handler
                            // receives the activity, the chosen url and the preferences.
                            activity.runOnUiThread(new UiTask(5, activity, imageUrl, imageView));
                            imageView.setOnClickListener(new ClickHandler(0, activity, url, preferences));
                            break l1;
                        } catch (JSONException e) {
                            failure = e;
                        }
                    }
                    failure.printStackTrace();
                }

            } else {
                // On an error, the request's error listener is only checked for presence, under
                // lock. When one is set, the error is logged; the listener itself is not called
                // here.
                JsonRequest request = (JsonRequest) this.secondArg;
                ErrorCallback errorListener;
                synchronized (request.lock) {
                    errorListener = request.errorListener;
                }
                if (errorListener != null) {
                    int initialZero = MainActivity.initialZero;
                    Log.e("Volley Error", error.toString());
                }
            }
        }
        // An intermediate outcome only adds a marker, which leaves the request open for a later
        // result. Any other outcome finishes the request.
        if (((RequestOutcome) this.firstArg).intermediate) {
            ((JsonRequest) this.secondArg).addMarker("intermediate-response");
        } else {
            ((JsonRequest) this.secondArg).finish("done");
        }
        // thirdArg may be null, and in that case there is no follow-up to run.
        RC rc = (RC) this.thirdArg;
        if (rc != null) {
            rc.run();
        }
    }

    /**
     * Parses the action's arguments and offers the action to each handler in array order until one
     * of them returns true.
     */
    private final void runConsentAction() {
        String actionName = (String) this.firstArg;
        if (TextUtils.isEmpty(actionName)) {
            Log.d("UserMessagingPlatform", "Error on action: empty action name");
            return;
        }
        // toLowerCase() uses the default locale. The lowered name is what the handlers and the log
        // lines receive.
        String action = actionName.toLowerCase();
        String args = (String) this.secondArg;
        JSONObject object;
        // Empty or null args become an empty JSON object. Args that fail to parse end the action
        // without calling any handler.
        if (TextUtils.isEmpty(args)) {
            object = new JSONObject();
        } else {
            try {
                object = new JSONObject(args);
            } catch (JSONException e) {
                Log.d("UserMessagingPlatform", "Action[" + action + "]: failed to parse args: " + args);
                return;
            }
        }
        Log.d("UserMessagingPlatform", "Action[" + action + "]: " + object.toString());
        int index = 0;
        while (true) {
            com.google.android.gms.internal.consent_sdk.E[] handlers = (com.google.android.gms.internal.consent_sdk.E[]) this.thirdArg;
            if (index >= handlers.length) {
                return;
            }
            com.google.android.gms.internal.consent_sdk.E handler = handlers[index];
            // Each handler runs on its own executor, but task.get() blocks this thread until that
            // handler answers, so handlers are tried one at a time. Example: with three handlers
            // where the second returns true, the third is never offered the action.
            FutureTask task = new FutureTask<>(new IndexedCallable(10, handler, action, object));
            handler.a_4().execute(task);
            try {
                if ((Boolean) task.get()) {
                    return;
                }
            } catch (ExecutionException e) {
                Log.d("UserMessagingPlatform", Strings.concat("Failed to run Action[", action, "]: "), e.getCause());
            } catch (InterruptedException e) {
                Log.d("UserMessagingPlatform", "Thread interrupted for Action[" + action + "]: ", e);
            }
            index++;
        }
    }

    /**
     * The callback is posted to the handler before the status is checked, so it is queued for
     * every status. Only a status other than 2 also triggers the call on consentInfo.e.
     */
    private final void postStatusUpdate() {
        FormCallback callback = (FormCallback) this.firstArg;
        com.google.android.gms.internal.consent_sdk.h_2 notifier = new com.google.android.gms.internal.consent_sdk.h_2(3, callback);
        com.google.android.gms.internal.consent_sdk.b_2 consentInfo = (com.google.android.gms.internal.consent_sdk.b_2) this.secondArg;
        ((Handler) consentInfo.b).post(notifier);
        if (((ConsentStatus) this.thirdArg).state != 2) {
            ((com.google.android.gms.internal.consent_sdk.o_2) consentInfo.e).a();
        }
    }

    /**
     * Looks up the callback for the message namespace while holding the map's own lock, so
     * registrations made on other threads are not read mid-change.
     */
    private final void deliverCastMessage() {
        CastListener listener = (CastListener) this.secondArg;
        HashMap callbacks = listener.client.messageCallbacks;
        String namespace = (String) this.firstArg;
        MessageReceivedCallback callback;
        synchronized (callbacks) {
            callback = (MessageReceivedCallback) callbacks.get(namespace);
        }
        // When no callback is registered for the namespace, the message is dropped and only a
        // debug line is written.
        if (callback != null) {
            String message = (String) this.thirdArg;
            CastDevice device = listener.client.castDevice;
            ((RemoteMediaHandler) callback).onMessageReceived(message);
        } else {
            CastClient.LOG.debug("Discarded message for unknown namespace '%s'", namespace);
        }
    }

    /**
     * Called from case 5 on the worker thread. Instead of handling the result there, it packs the
     * response code, error and body into an HttpResultTask that points back at this task, and
     * enqueues it on the network's task runner. Case 5 never passes both an error and a body.
     */
    public void onHttpResponse(int responseCode, IOException error, byte[] body, Map headers) {
        MeasurementTaskRunner runner = ((MeasurementNetwork) this.thirdArg).getTaskRunner();
        HttpResultTask task = new HttpResultTask(0);
        task.sender = this;
        task.responseCode = responseCode;
        task.error = error;
        task.body = body;
        runner.enqueue(task);
    }

    /**
     * Dispatches on taskKind: each case reads the slots it needs, does its job and returns. Any
     * throwable, checked or not, is rethrown unchanged by the outer catch.
     */
    @Override
    public final void run() {
        try {
            switch (this.taskKind) {
                // Case 0 stores the default event parameters for an app. It validates the input
                // bundle into a copy, serializes it with one param per key, and writes the bytes
                // to the default_event_params table.
                case 0: {
                    MeasurementUploader uploader = ((ServiceStub) this.secondArg).manager.uploader;
                    AppMeasurementManager.checkInitialized(uploader);
                    String packageName = (String) this.firstArg;
                    Bundle eventParams = (Bundle) this.thirdArg;
                    // The task must run on the uploader's worker thread with the uploader ready.
                    // These checks run before any database work.
                    uploader.checkOnWorkerThread();
                    uploader.checkReady();
                    CastPreconditions.checkNotEmpty(packageName);
                    CastPreconditions.checkNotEmpty("dep");
                    TextUtils.isEmpty("");
                    MeasurementHost host = (MeasurementHost) uploader.host;
                    EventParams localLog;
                    // A null or empty bundle still stores a row for the app, holding zero params.
                    if (eventParams == null || eventParams.isEmpty()) {
                        eventParams = new Bundle();
                        localLog = new EventParams(eventParams);
                    } else {
                        // Validation edits a copy, so the caller's bundle keeps any null names and
                        // null values it had.
                        Bundle validated = new Bundle(eventParams);
                        Iterator<String> names = validated.keySet().iterator();

                        // Removal goes through the iterator because removing from the bundle
                        // directly while iterating its key set would break the iteration.
                        while (names.hasNext()) {
                            String name = names.next();
                            // Null names are dropped with an error log. Names whose value
                            // normalizes to null are dropped with a warning. All other names are
                            // written back with their normalized value.
                            if (name == null) {
                                MeasurementLogger nameLogger = host.logger;
                                MeasurementHost.checkActive(nameLogger);
                                nameLogger.error.log("Param name can't be null");
                                names.remove();
                            } else {
                                TriggerStore triggerStore = host.triggerStore;
                                MeasurementHost.checkStarted(triggerStore);
                                Object value = triggerStore.normalizeParamValue(validated.get(name), name);
                                if (value == null) {
                                    MeasurementLogger valueLogger = host.logger;
                                    MeasurementHost.checkActive(valueLogger);
                                    String transformedName = host.nameFormatter.formatParamName(name);
                                    valueLogger.warning.log(transformedName, "Param value can't be null");
                                    names.remove();
                                } else {
                                    TriggerStore triggerStore1 = host.triggerStore;
                                    MeasurementHost.checkStarted(triggerStore1);
                                    triggerStore1.putParam(validated, name, value);
                                }
                            }
                        }

                        localLog = new EventParams(validated);
                    }

                    SettingsLoader settingsLoader = uploader.getSettingsLoader();
                    com.google.android.gms.internal.measurement.X0_2 builder = com.google.android.gms.internal.measurement.Y0_2.B();
                    builder.c();
                    com.google.android.gms.internal.measurement.Y0_2.y(0L,
                            (com.google.android.gms.internal.measurement.Y0_2) builder.B);
                    BaseBundle bundle = localLog.bundle;
                    // Every key left after validation becomes one param. Its value is checked
                    // non-null once more before the settings loader converts it.
                    for (String key : bundle.keySet()) {
                        com.google.android.gms.internal.measurement.a1_2 param = com.google.android.gms.internal.measurement.b1_2.C();
                        param.g(key);
                        Object value = bundle.get(key);
                        CastPreconditions.checkNotNull(value);
                        settingsLoader.setParamValue(param, value);
                        builder.f(param);
                    }

                    // The built message is serialized to bytes, and the byte count is logged as
                    // the data size.
                    byte[] array = ((com.google.android.gms.internal.measurement.Y0_2) builder.a()).c();
                    MeasurementLogger logger = uploader.getLogger();
                    String transformedAppId = host.nameFormatter.formatAppId(packageName);
                    Integer dataSize = array.length;
                    logger.verbose.log(transformedAppId, dataSize, "Saving default event parameters, appId, data size");
                    ContentValues values = new ContentValues();
                    values.put("app_id", packageName);
                    values.put("parameters", array);

                    try {
                        // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a row conflicting
                        // on a unique constraint is replaced instead of failing the insert. A -1
                        // result and a SQLiteException are both only logged, and the task does not
                        // retry.
                        if (uploader.getDatabase().insertWithOnConflict("default_event_params", null, values, 5) == -1L) {
                            uploader.getLogger().error.log(MeasurementLogger.safeAppId(packageName), "Failed to insert default event parameters (got -1). appId");
                        }
                    } catch (SQLiteException e) {
                        MeasurementLogger errorLogger = uploader.getLogger();
                        LoggableId safeAppId = MeasurementLogger.safeAppId(packageName);
                        errorLogger.error.log(safeAppId, e, "Error storing default event parameters. appId");
                    }

                    return;
                }
                // Case 1: a null value from the helper's property removes the conditional
                // property, and any other value sets it. ensureStarted runs first in both
                // branches.
                case 1: {
                    ServiceStub stub = (ServiceStub) this.secondArg;
                    stub.manager.ensureStarted();
                    MediaSessionHelper helper = (MediaSessionHelper) this.firstArg;
                    Object elapsedTime = helper.property.getValue();
                    AppMetadata metadata = (AppMetadata) this.thirdArg;
                    if (elapsedTime == null) {
                        stub.manager.removeConditionalProperty(helper, metadata);
                    } else {
                        stub.manager.setConditionalProperty(helper, metadata);
                    }

                    return;
                }
                // Case 2 logs an event after possibly renaming it and passing it through the app's
                // EES runtime.
                case 2: {
                    ServiceStub stub = (ServiceStub) this.secondArg;
                    stub.getClass();
                    EventParcel event = (EventParcel) this.firstArg;
                    // A _cmp event whose _cis param is "referrer broadcast" or "referrer API" is
                    // re-created as _cmpx with the same params, origin and timestamp. Other _cmp
                    // events and all other names pass through unchanged.
                    boolean hasCompanionNode = "_cmp".equals(event.name);
                    AppMeasurementManager manager = stub.manager;
                    if (hasCompanionNode) {
                        EventParams params = event.params;
                        if (params != null) {
                            BaseBundle baseBundle = params.bundle;
                            if (baseBundle.size() != 0) {
                                String companion = baseBundle.getString("_cis");
                                if ("referrer broadcast".equals(companion) || "referrer API".equals(companion)) {
                                    MeasurementLogger logger = manager.getLogger();
                                    String description = event.toString();
                                    logger.debug.log(description, "Event has been filtered ");
                                    String origin = event.origin;
                                    long timestamp = event.timestamp;
                                    EventParams properties = event.params;
                                    event = new EventParcel("_cmpx", properties, origin, timestamp);
                                }
                            }
                        }
                    }

                    String name = event.name;
                    AppContext appContext = manager.appContext;
                    SettingsLoader settingsLoader = manager.settingsLoader;
                    AppMeasurementManager.checkInitialized(appContext);
                    AppMetadata metadata = (AppMetadata) this.thirdArg;
                    String packageName = metadata.appId;
                    // The EES path is taken only when the app id is non-empty, a config is stored
                    // for it, and that config's o() is non-zero. Otherwise the event is logged as
                    // is at the end of the case.
                    if (!TextUtils.isEmpty(packageName)) {
                        com.google.android.gms.internal.measurement.L0_2 eesConfig = (com.google.android.gms.internal.measurement.L0_2) appContext.eesConfigs.get(packageName);
                        if (eesConfig != null && eesConfig.o() != 0) {
                            LogWriter verbose = manager.getLogger().verbose;
                            String appId = metadata.appId;
                            verbose.log(appId, "EES config found for");
                            AppContext appContext1 = manager.appContext;
                            AppMeasurementManager.checkInitialized(appContext1);
                            com.google.android.gms.internal.measurement.v_2 eesHelper;
                            if (TextUtils.isEmpty(appId)) {
                                eesHelper = null;
                            } else {
                                eesHelper = (com.google.android.gms.internal.measurement.v_2) appContext1.eesRuntimes.get(appId);
                            }

                            // When a config is present but no runtime is loaded for the app, the
                            // event is logged unchanged.
                            if (eesHelper == null) {
                                manager.getLogger().verbose.log(appId, "EES not loaded for");
                                stub.logEventInternal(event, metadata);
                                return;
                            }

                            boolean eesResult;
                            try {
                                AppMeasurementManager.checkInitialized(settingsLoader);
                                // Params are converted to a map, and the name is replaced by its
                                // mapped form when mapName finds one.
                                HashMap eventParameters = SettingsLoader.toParamMap(event.params.toBundle(), true);
                                String mappedName = EventNames.mapName(name, EventNames.internalNames, EventNames.externalNames);
                                String eesName = mappedName == null ? name : mappedName;
                                eesResult = eesHelper.b(new com.google.android.gms.internal.measurement.d_2(eesName, event.timestamp, eventParameters));
                            } catch (com.google.android.gms.internal.measurement.K_2 e) {
                                MeasurementLogger logger = manager.getLogger();
                                String installId = metadata.gmpAppId;
                                logger.error.log(installId, name, "EES error. appId, eventName");
                                eesResult = false;
                            }

                            if (!eesResult) {
                                manager.getLogger().verbose.log(name, "EES was not applied to event");
                                stub.logEventInternal(event, metadata);
                                return;
                            }

                            com.google.android.gms.internal.measurement.c_2 eesState = eesHelper.c;
                            // Compares the two d_2 values held in c. When they differ, the c value
                            // is converted back to an event and logged in place of the original;
                            // otherwise the original is logged.
                            boolean unchanged = ((com.google.android.gms.internal.measurement.d_2) eesState.c)
                                    .equals((com.google.android.gms.internal.measurement.d_2) eesState.b);
                            com.google.android.gms.internal.measurement.c_2 eesState1 = eesHelper.c;
                            if (!unchanged) {
                                manager.getLogger().verbose.log(name, "EES edited event");
                                AppMeasurementManager.checkInitialized(settingsLoader);
                                stub.logEventInternal(SettingsLoader.toEventParcel((com.google.android.gms.internal.measurement.d_2) eesState1.c), metadata);
                            } else {
                                stub.logEventInternal(event, metadata);
                            }

                            // After that, every extra event in the d list is converted and logged
                            // too, in list order and with the same metadata. One input event can
                            // therefore produce several logged events.
                            if (!((ArrayList) eesHelper.c.d).isEmpty()) {
                                for (com.google.android.gms.internal.measurement.d_2 created : (ArrayList<com.google.android.gms.internal.measurement.d_2>) eesState1.d) {
                                    MeasurementLogger logger = manager.getLogger();
                                    String createdName = created.a;
                                    logger.verbose.log(createdName, "EES logging created event");
                                    AppMeasurementManager.checkInitialized(settingsLoader);
                                    stub.logEventInternal(SettingsLoader.toEventParcel(created), metadata);
                                }
                            }

                            return;
                        }
                    }

                    stub.logEventInternal(event, metadata);
                    return;
                }
                // Case 3 ensures the manager is started, then logs the event in thirdArg for the
                // app named by firstArg.
                case 3: {
                    ServiceStub stub = (ServiceStub) this.secondArg;
                    stub.manager.ensureStarted();
                    stub.manager.logEventForApp((EventParcel) this.thirdArg, (String) this.firstArg);
                    return;
                }
                // Case 4 works like case 1 but for user attributes: a null value removes the
                // attribute by name, and any other value sets it.
                case 4: {
                    ServiceStub stub = (ServiceStub) this.secondArg;
                    stub.manager.ensureStarted();
                    UserAttribute conditionalEvent = (UserAttribute) this.firstArg;
                    Object appId = conditionalEvent.getValue();
                    AppMetadata metadata = (AppMetadata) this.thirdArg;
                    if (appId == null) {
                        stub.manager.removeUserAttribute(conditionalEvent.name, metadata);
                    } else {
                        stub.manager.setUserAttribute(conditionalEvent, metadata);
                    }

                    return;
                }
                // Case 5 fetches the URL on the measurement worker thread and reports back through
                // onHttpResponse on each path.
                case 5: {
                    MeasurementTaskRunner runner = ((MeasurementHost) ((MeasurementNetwork) this.thirdArg).host).taskRunner;
                    MeasurementHost.checkActive(runner);
                    runner.assertOnWorkerThread();
                    IOException e = null;
                    URL url = null;
                    byte[] bs = null;
                    int resCode = 0;
                    Map<String, List<String>> resHeaders = null;
                    // Kept outside the try so the catch paths can disconnect whatever connection
                    // was opened.
                    HttpURLConnection httpCon = null;

                    URLConnection httpConnection;
                    try {
                        url = (URL) this.secondArg;
                        synchronized (com.google.android.gms.internal.measurement.P_2.class) {
                        }

                        httpConnection = url.openConnection();
                        // A connection that is not HTTP is turned into an IOException so it
                        // follows the error path.
                        if (!(httpConnection instanceof HttpURLConnection)) {
                            throw new IOException("Failed to obtain HTTP connection");
                        }

                        httpCon = (HttpURLConnection) httpConnection;
                        httpCon.setDefaultUseCaches(false);
                        // Uses a 60 s connect timeout and a 61 s read timeout. Redirects are not
                        // followed, so a 3xx code reaches the callback as it is.
                        httpCon.setConnectTimeout(60000);
                        httpCon.setReadTimeout(61000);
                        httpCon.setInstanceFollowRedirects(false);
                        httpCon.setDoInput(true);
                        // The code, headers and body are read in this order before disconnecting.
                        // A failure keeps whatever was read so far: for example, a 404 read before
                        // an IOException from the body is still passed on along with the error.
                        resCode = httpCon.getResponseCode();
                        resHeaders = httpCon.getHeaderFields();
                        bs = MeasurementNetwork.readBody(httpCon);
                        httpCon.disconnect();
                        this.onHttpResponse(resCode, null, bs, resHeaders);
                        return;
                    } catch (IOException ioError) {
                        e = ioError;
                    } catch (Throwable failure) {
                        if (httpCon != null) {
                            httpCon.disconnect();
                        }

                        this.onHttpResponse(resCode, null, null, resHeaders);
                        throw failure;
                    }

                    if (httpCon != null) {
                        httpCon.disconnect();
                    }

                    this.onHttpResponse(resCode, e, null, resHeaders);
                    return;
                }
                // Case 6 fills the shared AtomicReference with the app instance id while holding
                // its monitor. The finally block calls notify on that reference on every path,
                // including the early returns, waking one waiting thread.
                case 6: {
                    AtomicReference atomicReference = (AtomicReference) this.secondArg;
                    synchronized (atomicReference) {
                        try {
                            // Without analytics storage consent, the cached id, the stored id and
                            // the reference are all cleared to null, and no service call is made.
                            if (!((ServiceClient) this.thirdArg).getPreferences().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                                ((ServiceClient) this.thirdArg).getLogger().info.log("Analytics storage consent denied; will not get app instance id");
                                ((ServiceClient) this.thirdArg).getIdentity().setCachedAppInstanceId(null);
                                ((ServiceClient) this.thirdArg).getPreferences().appInstanceId.set(null);
                                ((AtomicReference) this.secondArg).set(null);
                                return;
                            }

                            ServiceClient client = (ServiceClient) this.thirdArg;
                            MeasurementService service = client.service;
                            // With no bound service, the reference keeps its previous value and
                            // only an error is logged.
                            if (service != null) {
                                AppMetadata metadata = (AppMetadata) this.firstArg;
                                ((AtomicReference) this.secondArg).set(service.getAppInstanceId(metadata));
                                String id = (String) ((AtomicReference) this.secondArg).get();
                                // A null id from the service leaves the cached and stored ids
                                // untouched, although the null is still placed in the reference.
                                if (id != null) {
                                    ((ServiceClient) this.thirdArg).getIdentity().setCachedAppInstanceId(id);
                                    ((ServiceClient) this.thirdArg).getPreferences().appInstanceId.set(id);
                                }

                                ((ServiceClient) this.thirdArg).onServiceCallDone();
                                return;
                            }

                            ((ServiceClient) this.thirdArg).getLogger().error.log("Failed to get app instance id");
                        } catch (RemoteException e) {
                            ((ServiceClient) this.thirdArg).getLogger().error.log(e, "Failed to get app instance id");
                        } finally {
                            ((AtomicReference) this.secondArg).notify();
                        }
                    }

                    return;
                }
                // Case 7 is the callback form of case 6. Its finally block always hands
                // appInstanceId to the callback, so the callback gets null on a missing service,
                // denied consent or a RemoteException.
                case 7: {
                    AppMetadata metadata = (AppMetadata) this.secondArg;
                    com.google.android.gms.internal.measurement.U_2 callback = (com.google.android.gms.internal.measurement.U_2) this.firstArg;
                    ServiceClient client = (ServiceClient) this.thirdArg;
                    String appInstanceId = null;

                    try {
                        if (client.getPreferences().getConsent().isGranted(ConsentType.ANALYTICS_STORAGE)) {
                            MeasurementService service = client.service;
                            if (service == null) {
                                client.getLogger().error.log("Failed to get app instance id");
                                return;
                            }

                            appInstanceId = service.getAppInstanceId(metadata);
                            if (appInstanceId != null) {
                                client.getIdentity().setCachedAppInstanceId(appInstanceId);
                                client.getPreferences().appInstanceId.set(appInstanceId);
                            }

                            client.onServiceCallDone();
                            return;
                        }

                        client.getLogger().info.log("Analytics storage consent denied; will not get app instance id");
                        client.getIdentity().setCachedAppInstanceId(null);
                        client.getPreferences().appInstanceId.set(null);
                    } catch (RemoteException e) {
                        client.getLogger().error.log(e, "Failed to get app instance id");
                        return;
                    } finally {
                        client.getUtils().returnString(appInstanceId, callback);
                    }

                    return;
                }
                // Case 8 passes the bundle and the metadata to the service's setConsent. A missing
                // service or a RemoteException is only logged.
                case 8: {
                    AppMetadata metadata = (AppMetadata) this.secondArg;
                    ServiceClient client = (ServiceClient) this.firstArg;
                    MeasurementService service = client.service;
                    if (service == null) {
                        client.getLogger().error.log("Failed to send default event parameters to service");
                    } else {
                        try {
                            Bundle eventParams = (Bundle) this.thirdArg;
                            service.setConsent(metadata, eventParams);
                        } catch (RemoteException e) {
                            client.getLogger().error.log(e, "Failed to send default event parameters to service");
                        }
                    }

                    return;
                }
                // Case 9 logs, then tells the job service that the given job is finished.
                case 9: {
                    TaggedDelegate delegate = (TaggedDelegate) this.secondArg;
                    MeasurementLogger logger = (MeasurementLogger) this.firstArg;
                    logger.verbose.log("AppMeasurementJobService processed last upload request.");
                    JobServiceCallbacks appMeasurement = (JobServiceCallbacks) (Service) delegate.delegate;
                    JobParameters jobParams = (JobParameters) this.thirdArg;
                    appMeasurement.onJobFinished(jobParams);
                    return;
                }
                // Case 10 runs the callable on this thread and posts its result to the handler. An
                // exception is swallowed and null is posted instead, so the consumer receives null
                // on failure.
                case 10: {
                    Object result = null;

                    try {
                        result = ((CallableTask) this.secondArg).call();
                    } catch (Exception e) {
                    }

                    ResultConsumer consumer = (ResultConsumer) this.firstArg;
                    com.google.android.gms.internal.play_billing.T_2 delivery = new com.google.android.gms.internal.play_billing.T_2(consumer, 9, result);
                    ((Handler) this.thirdArg).post(delivery);
                    return;
                }
                // Case 11 attaches the listener before starting the animator, so the listener is
                // already in place when the animation begins.
                case 11: {
                    com.google.android.gms.internal.measurement.D1_2 listener = (com.google.android.gms.internal.measurement.D1_2) this.firstArg;
                    View view = (View) this.secondArg;
                    ViewSupport.attachListener(view, listener);
                    ValueAnimator animator = (ValueAnimator) this.thirdArg;
                    animator.start();
                    return;
                }
                // Case 12 forwards the string and the map to the holder's listener when one is
                // set. A null listener drops the call.
                case 12: {
                    bc bc1 = (Eg) ((AdListenerHolder) this.secondArg).listener;
                    if (bc1 != null) {
                        bc1.a((String) this.firstArg, (HashMap) this.thirdArg);
                    }

                    return;
                }
                // Case 13 drives one frame of the header scroll. While the scroller is still
                // moving, it applies the scroller's current y as the header offset and reposts
                // this same task for the next animation frame.
                case 13: {
                    View nestedScrollingChild = (View) this.firstArg;
                    if (nestedScrollingChild != null) {
                        ScrollingHeaderBehavior headerBehavior = (ScrollingHeaderBehavior) this.thirdArg;
                        OverScroller scroller = headerBehavior.scroller;
                        if (scroller != null) {
                            boolean animating = scroller.computeScrollOffset();
                            CoordinatorLayout parent = (CoordinatorLayout) this.secondArg;
                            if (animating) {
                                headerBehavior.setHeaderTopBottomOffset(parent, nestedScrollingChild, headerBehavior.scroller.getCurrY());
                                nestedScrollingChild.postOnAnimation(this);
                            } else {
                                // Once the scroller has stopped, the loop ends: the behaviour and
                                // layout calls below run once and nothing is reposted. The casts
                                // require the behaviour to be an AppBarLayout.BaseBehavior and the
                                // child to be an AppBarLayout.
                                AppBarLayout.BaseBehavior behavior = (AppBarLayout.BaseBehavior) headerBehavior;
                                AppBarLayout layout = (AppBarLayout) nestedScrollingChild;
                                behavior.H(parent, layout);
                                if (layout.K) {
                                    layout.e(layout.f(AppBarLayout.BaseBehavior.E(parent)));
                                }
                            }
                        }
                    }

                    return;
                }
                // Case 14 enables or disables each of the four constraint proxy receivers from
                // boolean extras. A missing extra counts as false, which disables that proxy.
                case 14: {
                    BroadcastReceiver.PendingResult result1 = (BroadcastReceiver.PendingResult) this.thirdArg;
                    Context context = (Context) this.firstArg;
                    Intent intent = (Intent) this.secondArg;

                    try {
                        boolean notLowProxyEnabled = intent.getBooleanExtra("KEY_BATTERY_NOT_LOW_PROXY_ENABLED", false);
                        boolean chargingProxyEnabled = intent.getBooleanExtra("KEY_BATTERY_CHARGING_PROXY_ENABLED", false);
                        boolean storageNotLowProxyEnabled = intent.getBooleanExtra("KEY_STORAGE_NOT_LOW_PROXY_ENABLED", false);
                        boolean networkStateProxyEnabled = intent.getBooleanExtra("KEY_NETWORK_STATE_PROXY_ENABLED", false);
                        String msg = "Updating proxies: (BatteryNotLowProxy (" + notLowProxyEnabled + "), BatteryChargingProxy (" + chargingProxyEnabled + "), StorageNotLowProxy (" + storageNotLowProxyEnabled + "), NetworkStateProxy (" + networkStateProxyEnabled + "), ";
                        WorkLogger.get().debug(ConstraintProxyUpdateReceiver.a, msg);
                        ComponentSwitch.setEnabled(context, ConstraintProxy$BatteryNotLowProxy.class, notLowProxyEnabled);
                        ComponentSwitch.setEnabled(context, ConstraintProxy$BatteryChargingProxy.class, chargingProxyEnabled);
                        ComponentSwitch.setEnabled(context, ConstraintProxy$StorageNotLowProxy.class, storageNotLowProxyEnabled);
                        ComponentSwitch.setEnabled(context, ConstraintProxy$NetworkStateProxy.class, networkStateProxyEnabled);
                    } finally {
                        // finish() in the finally block releases the pending broadcast even when a
                        // component switch throws.
                        result1.finish();
                    }

                    return;
                }
                // Case 15 sends a crash report, resets the failure count, and then sleeps this
                // thread to pace later sends.
                case 15: {
                    UploadScheduler scheduler = (UploadScheduler) this.thirdArg;
                    CrashReport report = (CrashReport) this.secondArg;
                    scheduler.sendReport(report, (CompletionSource) this.firstArg);
                    ((AtomicInteger) scheduler.stats.failures).set(0);
                    // The delay is 60000 / ratePerMinute ms, multiplied by base raised to the
                    // retry count, and capped at 3600000 ms. Example: ratePerMinute 1, base 2 and
                    // 3 attempts give 60000 × 8 = 480000 ms, logged as "480.00 s". Ten attempts
                    // would give 61440000 ms, which is capped to 3600000.
                    double duration = (double) 60000 / scheduler.ratePerMinute;
                    double tries = (double) scheduler.retryAttempts();
                    double delayDuration = Math.min((double) 3600000, duration * Math.pow(scheduler.base, tries));
                    String info = "Delay for: " + String.format(Locale.US, "%.2f", delayDuration / (double) 1000) + " s for report: " + report.reportId;
                    // Level 3 is Log.DEBUG. The message is built before this check, so it is
                    // formatted even when it is not logged.
                    if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                        Log.d("FirebaseCrashlytics", info, (Throwable) null);
                    }

                    try {
                        // The sleep blocks whatever thread runs this task. An interrupt ends the
                        // wait early and is not passed on.
                        Thread.sleep((long) delayDuration);
                    } catch (InterruptedException e) {
                    }

                    return;
                }
                // Case 16 starts the work for the token with the runtime extras.
                case 16: {
                    WorkToken token = (WorkToken) this.firstArg;
                    RuntimeExtras startStopToken = (RuntimeExtras) this.thirdArg;
                    ((WorkProcessor) this.secondArg).startWork(token, startStopToken);
                    return;
                }
                // Case 17 records under accept_3p_cookie whether the request's WebView accepts
                // third-party cookies, using false when no CookieManager is available. It then
                // generates a query from a request built on those extras.
                case 17: {
                    QueryRequest request = (QueryRequest) this.secondArg;
                    boolean can3PCookie = false;
                    CookieManager cookieManager = AdsServices.instance.webViewUtil.getCookieManager();
                    if (cookieManager != null) {
                        can3PCookie = cookieManager.acceptThirdPartyCookies(request.webView);
                    }

                    Bundle bundle_ = (Bundle) this.thirdArg;
                    bundle_.putBoolean("accept_3p_cookie", can3PCookie);
                    RequestBuilder builder_ = (RequestBuilder) new RequestBuilder(1).addNetworkExtras(bundle_);
                    AdRequestData adRequest = new AdRequestData(builder_);
                    QueryCallback intersitialCallback_ = (QueryCallback) this.firstArg;
                    QueryLoader.generate(request.context, adRequest, intersitialCallback_);
                    return;
                }
                // Case 18 serves a query from a cache keyed by that same cookie flag. An unexpired
                // entry is delivered at once; otherwise the pair waits in the list for its key.
                case 18: {
                    QueryCache cache = (QueryCache) this.secondArg;
                    cache.getClass();
                    Object target = this.firstArg;
                    boolean can3PCookies = false;
                    // A target that is not a WebView always uses the key false.
                    if (target instanceof WebView) {
                        CookieManager cookieManager = AdsServices.instance.webViewUtil.getCookieManager();
                        if (cookieManager != null) {
                            can3PCookies = cookieManager.acceptThirdPartyCookies((WebView) target);
                        }
                    }

                    HashMap hashMap = cache.results;
                    Boolean key = can3PCookies;
                    CachedQuery cached = (CachedQuery) hashMap.get(key);
                    Pair pair = (Pair) this.thirdArg;
                    if (cached != null) {
                        AdsServices.instance.clock.getClass();
                        long now_ = System.currentTimeMillis();
                        // The expiry test is strict, so an entry whose expiresAt equals now counts
                        // as expired. An expired entry is not removed here; the pair is queued
                        // instead.
                        if (cached.expiresAt > now_) {
                            cache.deliver(cached, pair, true);
                            return;
                        }
                    }

                    HashMap waiting = cache.waiting;
                    List queue_ = (List) waiting.get(key);
                    // The waiting list for a key is created on first use. Later requests append to
                    // it, so the same pair can be queued more than once.
                    if (queue_ == null) {
                        queue_ = new ArrayList<>();
                        waiting.put(key, queue_);
                    }

                    queue_.add(pair);
                    return;
                }
                // Case 19 works on a copy of the tracking params. It adds the action when
                // non-empty, then each pair whose key and value are both non-empty, and passes the
                // copy on. Later pairs overwrite earlier ones with the same key, and the source
                // map is left unchanged.
                case 19: {
                    pn pn1 = (pn) this.secondArg;
                    pn1.getClass();
                    HashMap trackingParams = pn1.a;
                    // ConcurrentHashMap accepts no null keys or values, so copying a source map
                    // that holds one throws a NullPointerException.
                    ConcurrentHashMap copiedParams = new ConcurrentHashMap<>(trackingParams);
                    String action = (String) this.firstArg;
                    if (!TextUtils.isEmpty("action") && !TextUtils.isEmpty(action)) {
                        copiedParams.put("action", action);
                    }

                    int index = 0;

                    while (true) {
                        Pair[] pairs = (Pair[]) this.thirdArg;
                        if (index >= pairs.length) {
                            pn1.b(copiedParams);
                            return;
                        }

                        Pair pair = pairs[index];
                        String first = (String) pair.first;
                        String second = (String) pair.second;
                        if (!TextUtils.isEmpty(first) && !TextUtils.isEmpty(second)) {
                            copiedParams.put(first, second);
                        }

                        ++index;
                    }
                }
                // Case 20 builds a Pd from the context and the request data and hands it the
                // QueryInfoCallback.
                case 20: {
                    AdRequestData adRequest = (AdRequestData) this.firstArg;
                    Context context = (Context) this.secondArg;
                    RequestData data = adRequest.data;
                    new Pd(context, 0, data).H((QueryInfoCallback) this.thirdArg);
                    return;
                }
                // Kinds 21 to 28 delegate to the private helpers above, and each helper reads its
                // own slots.
                case 21:
                    this.dispatchUploadResult();
                    return;
                case 22:
                    this.notifyUploadDone();
                    return;
                case 23:
                    this.notifyRequestDone();
                    return;
                case 24:
                    this.notifyConsentDone();
                    return;
                case 25:
                    this.showPromoBanner();
                    return;
                case 26:
                    this.runConsentAction();
                    return;
                case 27:
                    this.postStatusUpdate();
                    return;
                case 28:
                    this.deliverCastMessage();
                    return;
                // Any kind not matched above, including negatives and values over 28, delivers the
                // message in thirdArg to the session callback registered for the namespace in
                // firstArg. It works like deliverCastMessage, but takes the session from
                // secondArg.
                default: {
                    CastSessionClient session = (CastSessionClient) this.secondArg;
                    MessageReceivedCallback callback;
                    synchronized (session.messageCallbacks) {
                        callback = (MessageReceivedCallback) session.messageCallbacks.get((String) this.firstArg);
                    }

                    if (callback != null) {
                        String message = (String) this.thirdArg;
                        ((RemoteMediaHandler) callback).onMessageReceived(message);
                    } else {
                        Object[] formatArgs = {(String) this.firstArg};
                        CastSessionClient.LOG.debug("Discarded message for unknown namespace '%s'", formatArgs);
                    }
                    return;
                }
            }
        } catch (Throwable failure) {
            // Routing through the helper lets any throwable, checked ones included, leave run
            // unchanged even though Runnable.run declares none. The outer throw only marks that
            // run ends here.
            throw rethrowUnchecked(failure);
        }
    }

    // Rethrows any throwable without wrapping it, even a checked one.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Erasure makes the cast to T unchecked at run time, so the original throwable is thrown
        // with its own type and stack trace, and the method never returns normally.
        throw (T) thrown;
    }
}
