/*
 * One adapter class stands in for many unrelated callback interfaces. Each constructor stores a
 * target object and an integer kind, and each interface method casts that target to the type it
 * expects before forwarding to it. Only onActivityResult reads kind, choosing between a billing
 * proxy activity and a fragment manager. Every other method assumes the instance was built with a
 * matching target, so a mismatched pairing fails with ClassCastException at its first call.
 * Instances hold no mutable state of their own; shared state lives in the targets and in statics
 * such as BillingManager.storeClient.
 */
package app.work;

import media.AudioEventDispatcher;
import media.AudioEventRunnable;
import media.AudioRenderer;
import media.FrameTimingHelper;

import analytics.AdLoadRunnable;
import analytics.AnalyticsLog;
import analytics.AnalyticsRuntime;
import analytics.EventHub;
import analytics.EventInterceptor;
import analytics.LevelSwitch;
import analytics.LogSource;
import analytics.LogWriter;
import analytics.PurchaseQuery;

import imagecache.ImageUtils;
import imagecache.MemoryCache;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.util.Pair;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.fragment.app.G_2;
import androidx.fragment.app.K_2;
import androidx.fragment.app.t_2;
import androidx.work.impl.WorkDatabase_Impl;

import adcallback.LoadCallback;
import adrequest.AdLoadRequest;
import adsutil.AdExecutors;
import adsutil.Hashing;
import adsutil.JsonParamsWriter;
import adsutil.RequestLog;
import billing.PurchasesCallback;
import billing.ResponseResult;
import billing.SetupListener;
import billing.StoreClient;
import boundary.ProxyFactory;
import bridge.ProductQuery;
import bridge.WebViewFactory;
import checks.NullChecks;
import client.BillingManager;
import client.ClientFlags;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.ads.internal.client.hsdp.HsdpDeepLinkServiceWrapper;
import com.google.android.gms.internal.ads.B4_2;
import com.google.android.gms.internal.ads.C4_2;
import com.google.android.gms.internal.ads.Cf;
import com.google.android.gms.internal.ads.F9;
import com.google.android.gms.internal.ads.HC;
import com.google.android.gms.internal.ads.Rd;
import com.google.android.gms.internal.ads.aA;
import com.google.android.gms.internal.ads.fa;
import com.google.android.gms.internal.measurement.e0_2;
import com.google.android.gms.internal.measurement.e2_2;
import com.google.android.gms.internal.measurement.g0_2;
import com.google.android.gms.internal.measurement.i0_2;
import com.google.android.gms.internal.play_billing.v_2;

import compat.HandlerFactory;
import concurrent.ResultFuture;
import config.ActivateContinuation;
import config.RemoteConfig;
import connector.EventConnector;
import connector.EventConnectorImpl;
import crash.BundleEventLogger;
import crashreport.SettingsTransformV3;
import enums.EnumOrdinals;
import events.LogEventTask;
import fallback.DefaultTransform;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import hsdp.LinkHandler;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.concurrent.Callable;

import app.listeners.PurchaseListener;
import app.radio.network.ContentLoaderListener;
import measure.MeasurementEventListener;
import mediation.BannerAdapter;
import mediautil.MediaLog;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONObject;

import platform.DisplayTracker;
import result.LaunchResult;
import result.ResultCallback;
import settings.SettingsData;
import settings.SettingsTransform;
import tasks.LaunchRequest;
import tasks.MediaListener;
import tasks.TaskContinuation;
import taskutil.TaskUtils;

/** Shared callback implementation; {@link #kind} selects which behaviour applies to {@link #delegate}. */
public class CallbackAdapter implements DisplayTracker, EventInterceptor, WebViewFactory, BundleEventLogger, B4_2, TaskContinuation, JsonParamsWriter, HC, SetupListener, ResultCallback, ContentLoaderListener, MediaListener {
    /**
     * Target object that every method casts to its own expected type; it is set once by a
     * constructor and never replaced.
     */
    public final Object delegate;
    /**
     * Tag written by each constructor; onActivityResult treats 25 as the billing-activity case and
     * any other value as the fragment-manager case.
     */
    public final int kind;

    /**
     * Starts an ad load for request and reports to callback, choosing the thread by two feature
     * flags.
     */
    public static void loadAdWithConfig(Context context, AdLoadRequest request, LoadCallback callback) {
        F9.a(context);
        // Both flags must be true for the load to move to the background executor as an
        // AdLoadRunnable; otherwise an Rd is built and its m runs on the caller's thread.
        if (((Boolean) fa.h.r()).booleanValue() && ((Boolean) ClientFlags.instance.flagReader.read(F9.Mc)).booleanValue()) {
            AdExecutors.background.execute(new AdLoadRunnable(20, context, request, callback));
        } else {
            new Rd(context, 0, request.internalRequest).m(callback);
        }
    }

    /**
     * Starts a banner load on the target's own ad context with null arguments and an empty bundle,
     * and returns its load state as a future. A NullPointerException during the start is passed to
     * aA.A, whose result is returned instead of the exception escaping.
     */
    @Override
    public ResultFuture a_5() {
        BannerAdapter adapter = (BannerAdapter) this.delegate;
        adapter.getClass();
        try {
            return (ResultFuture) adapter.startLoad(adapter.adContext, null, "BANNER", null, null, new Bundle()).loadState.asFuture();
        } catch (NullPointerException e) {
            return aA.A(e);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The unchecked cast is erased at runtime, so checked exceptions pass through. Callers
        // write throw sneakyThrow(th) so the compiler treats the call site as a throw; no value is
        // ever returned.
        throw (T) th;
    }

    /**
     * An empty or null appId drops the event: it is logged as an error when the hub's runtime
     * exists and discarded silently otherwise. A non-empty appId queues a LogEventTask carrying
     * this adapter, the id, the name and the bundle on the hub's scheduler, so the logging happens
     * later rather than on the caller's stack.
     */
    @Override
    public void logEvent(String appId, Bundle bundle, String name) {
        if (TextUtils.isEmpty(appId)) {
            AnalyticsRuntime runtime = ((EventHub) this.delegate).runtime;
            if (runtime != null) {
                AnalyticsLog log = runtime.log;
                AnalyticsRuntime.checkInitialized(log);
                log.error.logWithArg(name, "AppId not known when logging event");
                return;
            }
            return;
        }
        ((EventHub) this.delegate).scheduler().enqueue(new LogEventTask(this, appId, name, bundle));
    }

    /**
     * Returns the provider factory's feature list unchanged.
     */
    @Override
    public String[] getSupportedFeatures() {
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    /**
     * Hands the window manager's default display to helper.onDisplayChanged.
     */
    @Override
    public void applyDefaultDisplay(FrameTimingHelper helper) {
        helper.onDisplayChanged(((WindowManager) this.delegate).getDefaultDisplay());
    }

    /**
     * The factory returns an untyped object, and ProxyFactory.castTo adapts it to the boundary
     * interface so callers get a typed provider; getProfileStore and getStatics below follow the
     * same pattern.
     */
    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) ProxyFactory.castTo(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(webView));
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) ProxyFactory.castTo(ProfileStoreBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getProfileStore());
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) ProxyFactory.castTo(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    /**
     * Kind 10; the target is an asynchronous Handler on the main looper, whose messages are not
     * held back by synchronization barriers.
     */
    public CallbackAdapter() {
        this.kind = 10;
        Looper mainLooper = Looper.getMainLooper();
        Handler handler;
        // API 28 and newer offer an async factory; older releases only have the hidden
        // three-argument constructor, reached by reflection with async set to true.
        if (Build.VERSION.SDK_INT >= 28) {
            handler = HandlerFactory.createAsync(mainLooper);
        } else {
            try {
                handler = (Handler) Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, Boolean.TYPE).newInstance(mainLooper, null, Boolean.TRUE);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                // If the constructor cannot be found or invoked, a plain synchronous main-looper
                // handler is used instead of failing.
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                handler = new Handler(mainLooper);
            } catch (InvocationTargetException e) {
                // An exception thrown inside the constructor is unwrapped: RuntimeExceptions and
                // Errors are rethrown as they are, and checked causes are wrapped in a
                // RuntimeException.
                Throwable cause = e.getCause();
                if (!(cause instanceof RuntimeException)) {
                    if (cause instanceof Error) {
                        throw ((Error) cause);
                    }
                    throw new RuntimeException(cause);
                }
                throw ((RuntimeException) cause);
            }
        }
        this.delegate = handler;
    }

    /**
     * General form for kinds without a dedicated constructor; nothing checks that kind matches the
     * target's type.
     */
    public CallbackAdapter(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    /**
     * Kind 24; only the query's product list is kept as the target.
     */
    public CallbackAdapter(ProductQuery productQuery) {
        this.kind = 24;
        this.delegate = ((com.google.android.gms.internal.play_billing.r_2) productQuery.products);
    }

    /**
     * Kind 9; only the link handler is kept as the target.
     */
    public CallbackAdapter(HsdpDeepLinkServiceWrapper hsdpDeepLinkServiceWrapper, LinkHandler linkHandler) {
        this.kind = 9;
        this.delegate = linkHandler;
    }

    /**
     * Kind 0, with the work database as the target.
     */
    public CallbackAdapter(WorkDatabase_Impl workDatabase_Impl) {
        this.kind = 0;
        this.delegate = workDatabase_Impl;
        new StatementAdapter(workDatabase_Impl, 3);
    }

    /**
     * Kind 26; the target is a MemoryCache sized from the device's per-app memory class.
     */
    public CallbackAdapter(Context context) {
        this.kind = 26;
        StringBuilder sb = ImageUtils.keyBuilder;
        // Bit 1048576 is ApplicationInfo.FLAG_LARGE_HEAP, so apps that request a large heap use
        // getLargeMemoryClass. The megabyte count is multiplied as a long before dividing, so it
        // cannot overflow int; a memory class of 256 gives 256 × 1048576 / 7 = 38347922 bytes.
        ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
        // A seventh of the app's heap, in bytes.
        this.delegate = new MemoryCache((int) (((context.getApplicationInfo().flags & 1048576) != 0 ? activityManager.getLargeMemoryClass() : activityManager.getMemoryClass()) * 1048576L / 7L));
    }

    /**
     * Kind 25 completes a billing proxy activity's external offer flow; every other kind routes
     * the result to the fragment that launched the activity.
     */
    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 25: {
                LaunchResult launchResult = (LaunchResult) obj;
                ProxyBillingActivityV2 activity = (ProxyBillingActivityV2) this.delegate;
                activity.getClass();
                Intent intent = launchResult.data;
                Bundle bundle;
                if (intent == null) {
                    bundle = null;
                } else {
                    bundle = intent.getExtras();
                }
                int resultCode = launchResult.resultCode;
                // -1 is Activity.RESULT_OK. Any other code, including a cancel (0), adds an
                // internal error reason and details to the bundle, creating a bundle if the intent
                // carried no extras.
                if (resultCode != -1) {
                    if (bundle == null) {
                        bundle = new Bundle();
                    }
                    com.google.android.gms.internal.play_billing.q_2.h("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + resultCode);
                    bundle.putInt("INTERNAL_LOG_ERROR_REASON", 134);
                    bundle.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode);
                }
                // The billing response code comes from q_2.e on the intent, apart from resultCode;
                // it and the bundle go to the activity's receiver when one is set.
                int responseCode = com.google.android.gms.internal.play_billing.q_2.e("ProxyBillingActivityV2", intent).a;
                ResultReceiver receiver = activity.b0;
                if (receiver != null) {
                    receiver.send(responseCode, bundle);
                } else {
                    com.google.android.gms.internal.play_billing.q_2.h("ProxyBillingActivityV2", "External offer flow result receiver is null");
                }
                if (responseCode != 0) {
                    com.google.android.gms.internal.play_billing.q_2.h("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + responseCode);
                }
                // The activity finishes on every path, whether or not the receiver existed or the
                // flow succeeded.
                activity.finish();
                return;
            }
            default: {
                LaunchResult launchResult = (LaunchResult) obj;
                K_2 fragmentManager = (K_2) this.delegate;
                // pollLast takes the most recently recorded launch from deque F, so results are
                // matched last-in first-out; an empty deque yields null and only a warning.
                G_2 launchedInfo = (G_2) fragmentManager.F.pollLast();
                if (launchedInfo == null) {
                    Log.w("FragmentManager", "No Activities were started for result for " + this);
                } else {
                    FragmentIndex fragments = fragmentManager.c;
                    String who = launchedInfo.A;
                    // The launch entry's who string identifies the fragment; if no fragment
                    // matches, the result is logged and dropped.
                    t_2 fragment = fragments.findByWho(who);
                    if (fragment == null) {
                        Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
                    } else {
                        int code = launchResult.resultCode;
                        // Delivers the request code stored in the launch entry (B) together with
                        // the result code and the data intent.
                        fragment.x(launchedInfo.B, code, launchResult.data);
                    }
                }
                return;
            }
        }
    }

    /**
     * Forwards c4 to the target's b.
     */
    @Override
    public void e(C4_2 c4) {
        ((Cf) this.delegate).b(c4);
    }

    /**
     * Empty, so reset notifications have no effect for any kind.
     */
    @Override
    public void onReset() {
    }

    /**
     * Writes a params object for the request log from the raw byte body held as the target. Bodies
     * under 10000 bytes are embedded as Base64 text; larger ones are replaced by an MD5 digest of
     * that Base64 text, which is left out if Hashing.digest returns null. bodylength always
     * records the raw byte count, so a 12000-byte body yields only bodydigest and bodylength
     * 12000.
     */
    @Override
    public void writeParams(JsonWriter jsonWriter) throws IOException {
        Object lock = RequestLog.lock;
        jsonWriter.name("params").beginObject();
        byte[] bArr = (byte[]) this.delegate;
        int length = bArr.length;
        String encodeToString = Base64.encodeToString(bArr, 0);
        // The threshold applies to the raw bytes, not the encoded length: a 9999-byte body encodes
        // to over 13000 characters and is still embedded.
        if (length < 10000) {
            jsonWriter.name("body").value(encodeToString);
        } else {
            String digest = Hashing.digest(encodeToString, "MD5");
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest);
            }
        }
        jsonWriter.name("bodylength").value(length);
        jsonWriter.endObject();
    }

    /**
     * Empty, so pause notifications have no effect for any kind.
     */
    @Override
    public void onPause() {
    }

    /**
     * Refreshes the playing station with freshly fetched data, using only the first list element;
     * a null or empty list, or a null first element, changes nothing.
     */
    @Override
    public void onRadioDataReceived(List list) {
        if (list != null && list.size() > 0 && list.get(0) != null) {
            RadioData radioData = (RadioData) list.get(0);
            // Favourite status and order are copied from the current station onto the fetched one
            // before merging, so the refresh keeps them; favourite is only ever set to true here,
            // never cleared.
            if (((PlayerService) this.delegate).currentRadio.isFavourite()) {
                radioData.setFavourite(true);
            }
            radioData.setOrder(((PlayerService) this.delegate).currentRadio.getOrder());
            // The cover URL is replaced only while it still equals the old favicon, so a cover
            // that came from elsewhere is kept.
            if (((PlayerService) this.delegate).coverUrl.equals(((PlayerService) this.delegate).currentRadio.getFavicon())) {
                ((PlayerService) this.delegate).coverUrl = radioData.getFavicon();
            }
            ((PlayerService) this.delegate).currentRadio = (RadioData) ((PlayerService) this.delegate).playlistRepository.merge(radioData);
            ((PlayerService) this.delegate).sendGuiUpdate();
            ((PlayerService) this.delegate).loadCover();
            // The merge, GUI update and cover load always run; the fetched data is stored only
            // while the repository reports active.
            if (((PlayerService) this.delegate).playlistRepository.isActive()) {
                ((PlayerService) this.delegate).playlistRepository.store(radioData);
            }
        }
    }

    /**
     * Uses the static BillingManager.storeClient; when it is null, nothing is queried or closed.
     */
    @Override
    public void queryPurchases(ResponseResult result) {
        NullChecks.checkParam(result, "p0");
        StoreClient storeClient = BillingManager.storeClient;
        if (storeClient != null) {
            PurchasesCallback purchaseListener = new PurchaseListener((BillingManager) this.delegate);
            // Queries in-app purchases asynchronously with a 30000 ms timeout. A null return means
            // the query could not be scheduled, so the error is logged and the listener is called
            // at once with the service error result and an empty purchase list.
            if (StoreClient.executeAsync(new PurchaseQuery(storeClient, purchaseListener, "inapp"), 30000L, new e2_2(storeClient, 19, purchaseListener), storeClient.mainHandler(), storeClient.executorService()) == null) {
                ResponseResult errorResult = storeClient.serviceErrorResult();
                storeClient.logError(25, 9, errorResult);
                com.google.android.gms.internal.play_billing.o_2 emptyList = com.google.android.gms.internal.play_billing.r_2.B;
                purchaseListener.onPurchasesResult(errorResult, v_2.E);
            }
        }
        // The static client is read again, and its connection is ended right after the query is
        // dispatched.
        StoreClient endingClient = BillingManager.storeClient;
        if (endingClient != null) {
            endingClient.endConnection();
        }
    }

    /**
     * Logs the sink error, then posts it through the renderer's event dispatcher handler; with no
     * handler, nothing is dispatched.
     */
    public void onAudioSinkError(Exception exc) {
        MediaLog.warn("MediaCodecAudioRenderer", "Audio sink error", exc);
        AudioEventDispatcher dispatcher = ((AudioRenderer) this.delegate).eventDispatcher;
        Handler handler = dispatcher.handler;
        if (handler != null) {
            handler.post(new AudioEventRunnable(dispatcher, exc, 1));
        }
    }

    /**
     * Chooses a parser by settings_version: version 3 uses SettingsTransformV3, and any other
     * version logs an error and falls back to DefaultTransform(25), so a version of 2 yields
     * default values. The target is passed as the transform's first argument.
     */
    public SettingsData parseSettings(JSONObject jSONObject) {
        try {
            int version = jSONObject.getInt("settings_version");
            SettingsTransform transform;
            if (version != 3) {
                Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + version + ". Using default settings values.", null);
                transform = new DefaultTransform(25);
            } else {
                transform = new SettingsTransformV3();
            }
            return transform.parse((SettingsTransformV3) this.delegate, jSONObject);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    /**
     * Runs only when launchRequest succeeded; a failed request does nothing.
     */
    @Override
    public void onTasksRequested(LaunchRequest launchRequest) {
        if (launchRequest.isSuccessful()) {
            LaunchRequest[] requests = new LaunchRequest[2];
            RemoteConfig remoteConfig = ((MainActivity) this.delegate).remoteConfig;
            LaunchRequest fetched = requests[0] = remoteConfig.fetchedCache.get();
            LaunchRequest activated = requests[1] = remoteConfig.activatedCache.get();
            // whenAll waits for both the fetched and the activated cache tasks, then
            // ActivateContinuation runs on the config's executor with both tasks.
            LaunchRequest combined = TaskUtils.whenAll(requests);
            ActivateContinuation continuation = new ActivateContinuation(0, remoteConfig, fetched, activated);
            combined.continueWith(remoteConfig.executor, continuation);
        }
    }

    /**
     * Registers listener with the measurement SDK target at most once; duplicates are found by
     * equals on the stored pairs and rejected with a warning.
     */
    public void addEventListener(MeasurementEventListener listener) {
        e0_2 wrapper;
        g0_2 sdk = (g0_2) this.delegate;
        sdk.getClass();
        // The list is checked and updated under its own lock, so concurrent registrations cannot
        // both pass the duplicate check.
        synchronized (sdk.e) {
            for (int i = 0; i < sdk.e.size(); i++) {
                if (listener.equals(((Pair) sdk.e.get(i)).first)) {
                    Log.w(sdk.a, "OnEventListener already registered.");
                    return;
                }
            }
            wrapper = new e0_2(listener);
            sdk.e.add(new Pair(listener, wrapper));
        }
        // When the SDK's h is present, registration is first tried on the calling thread; any of
        // the listed failures logs a warning and falls through.
        if (sdk.h != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                sdk.h.registerOnMeasurementEventListener(wrapper);
                return;
            } catch (RemoteException | BadParcelableException | IllegalArgumentException | IllegalStateException | NetworkOnMainThreadException | NullPointerException | SecurityException | UnsupportedOperationException unused) {
                Log.w(sdk.a, "Failed to register event listener on calling thread. Trying again on the dynamite thread.");
            }
        }
        // Reached when h is null or the direct call failed: registration is handed to sdk.e as an
        // i0_2 task for the same wrapper.
        sdk.e(new i0_2(sdk, wrapper, 2));
    }

    /**
     * Picks a writer from the target's logger by level, then calls the overload that matches the
     * argument count.
     */
    public void logMessage(int level, String message, List args, boolean serviceSide, boolean monitored) {
        LogWriter writer;
        // levelCases maps the level's ordinal to a case number: case 1 picks debug, case 4 info,
        // and any unmapped value verbose.
        switch (LevelSwitch.levelCases[EnumOrdinals.ordinal(level)]) {
            case 1:
                writer = ((LogSource) this.delegate).logger().debug;
                break;
            // For cases 2 and 3, service-side messages take the service writer; otherwise
            // monitored chooses between the monitored and the unmonitored writer.
            case 2:
                if (!serviceSide) {
                    if (!monitored) {
                        writer = ((LogSource) this.delegate).logger().unmonitoredError;
                        break;
                    } else {
                        writer = ((LogSource) this.delegate).logger().error;
                        break;
                    }
                } else {
                    writer = ((LogSource) this.delegate).logger().serviceError;
                    break;
                }
            case 3:
                if (!serviceSide) {
                    if (!monitored) {
                        writer = ((LogSource) this.delegate).logger().unmonitoredWarning;
                        break;
                    } else {
                        writer = ((LogSource) this.delegate).logger().warning;
                        break;
                    }
                } else {
                    writer = ((LogSource) this.delegate).logger().serviceWarning;
                    break;
                }
            case 4:
                writer = ((LogSource) this.delegate).logger().info;
                break;
            default:
                writer = ((LogSource) this.delegate).logger().verbose;
                break;
        }
        // One to three arguments go to matching overloads, with message last for one or two
        // arguments and first for three. Zero or more than three arguments log the message alone
        // and drop the arguments.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    writer.log(message);
                    return;
                } else {
                    writer.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
                    return;
                }
            }
            writer.logWithTwoArgs(args.get(0), args.get(1), message);
            return;
        }
        writer.logWithArg(args.get(0), message);
    }

    /**
     * Ignores launchRequest and returns the target Callable's result; anything it throws
     * propagates to the task chain.
     */
    @Override
    public Object then(LaunchRequest launchRequest) throws Exception {
        return ((Callable) this.delegate).call();
    }

    /**
     * Gets the analytics runtime for the target service with null extra arguments and returns its
     * log after checkInitialized.
     */
    public AnalyticsLog createLogger() {
        AnalyticsLog log = AnalyticsRuntime.getInstance((Service) this.delegate, null, null).log;
        AnalyticsRuntime.checkInitialized(log);
        return log;
    }

    /**
     * Forwards the bundle to the connector under fixed origin and event-name strings.
     */
    @Override
    public void logEvent(Bundle bundle) {
        ((EventConnectorImpl) ((EventConnector) this.delegate)).logEvent("clx", bundle, "_ae");
    }
}
