/*
 * Implements many unrelated callback interfaces in one class, used by billing, networking,
 * fragment, toolbar, Cast, emoji, Realm and XML parsing code. Each instance stores an integer kind
 * and a target object. The callbacks cast target to the type they need and act on it, and where
 * one method serves several uses, kind chooses the branch. The constructors fix the pairing: for
 * example, kind 5 wraps a Handler in the MainThreadExecutor that deliverResponse later posts to,
 * and kind 25 holds the XmlPullParserFactory that parseXml draws parsers from. A callback invoked
 * on an instance whose target has another type fails with ClassCastException.
 */
package app.subscription;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;

import androidx.fragment.app.K_2;

import app.async.ResultSink;
import app.async.SuccessListener;
import app.binder.ParcelCodec;
import app.bridge.TaskRunnable;
import app.calls.BottomSheetHandler;
import app.cast.CastApiClient;
import app.cast.CastClient;
import app.cast.CastLogger;
import app.cast.CastService;
import app.cast.ResultCallbackStub;
import app.castfeatures.CastFeatures;
import app.castrequests.EncodedRequest;
import app.castrequests.RequestOptions;
import app.castsetup.CastEnvironment;
import app.castsetup.CastOptionsData;
import app.common.CastPreconditions;
import app.common.ServiceParams;
import app.coroutines.ResumeTarget;
import app.delegates.DebugFlagHolder;
import app.destinations.Destinations;
import app.emoji.RepoLoadCallback;
import app.encoding.PayloadEncoding;
import app.exec.MainThreadExecutor;
import app.failures.Failures;
import app.features.Feature;
import app.graphics.ArrowDrawable;
import app.http.HttpFailure;
import app.images.BitmapCallback;
import app.images.BitmapTarget;
import app.layout.InsetsAwareLayout;
import app.manifest.ManifestReader;
import app.manifest.StreamManifest;
import app.measurement.DispatchTask;
import app.media.ManifestParseError;
import app.menu.MenuEventListener;
import app.menu.MenuModel;
import app.menu.MenuPresenterListener;
import app.net.ApiCall;
import app.net.ApiCallback;
import app.net.ApiResponse;
import app.playback.StationSourceUpdater;
import app.radio.remote.FlagsRequestCall;
import app.radio.remote.StationsCallback;
import app.remote.ServiceCall;
import app.requests.NetworkRequest;
import app.responses.ParsedResponse;
import app.result.PlaylistStore;
import app.result.ResultPayload;
import app.stations.StationsConsumer;
import app.tasks.SourceInputStream;
import app.tasks.StreamParser;
import app.telemetry.TelemetryClient;
import app.telemetry.TelemetryService;
import app.text.TimedCues;
import app.toolbar.HomeIndicatorDelegate;
import app.toolbar.WindowDelegate;
import app.transport.TransportHub;
import app.util.Assertions;
import app.util.NamedThreadFactory;
import app.util.NetworkTypeListener;
import app.view.EdgeInsets;
import app.view.InsetsListener;
import app.view.SelectionListener;
import app.widget.ProgressListener;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.google.android.gms.internal.ads.RC;
import com.google.android.gms.internal.ads.jl;
import com.google.android.gms.internal.cast.X_2;
import com.google.android.gms.internal.cast.t1_2;
import com.google.android.gms.internal.cast.v0_2;
import com.google.android.gms.internal.cast.w0_2;
import com.google.android.gms.internal.cast.x0_2;
import com.google.android.gms.internal.measurement.s1;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.apis.models.PlayableStationData;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.lastfm.Example;
import fm.radio.sanity.radiofm.fragments.PaginationScrollListener;
import fm.radio.sanity.radiofm.fragments.RadioListFragment2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Which interface methods are meaningful depends on what target holds; getPriority,
 * onIndexChanged, onMenuClosed, onProgress and onPageSelected use neither field.
 */
public class CallbackAdapter implements PlaylistStore, ApiCallback, androidx.emoji2.text.j_2, MenuPresenterListener, StationsCallback, io.realm.v_2, SuccessListener, HomeIndicatorDelegate, MenuEventListener, BitmapCallback, InsetsListener, ServiceCall, SelectionListener, ProgressListener, StreamParser, TimedCues {
    /**
     * Selects the branch in the switch-based callbacks: handleResult and onFailure use 1 and 2,
     * onResultDelivered uses 0, onStations uses 8 and transactRequest uses 20, and other values
     * fall to that method's default branch.
     */
    public final int kind;
    /**
     * The object the callbacks act on; its runtime type must match the cast in whichever callback
     * is used, e.g. a String[] of scopes for kind 20 or a List for getList.
     */
    public final Object target;

    /**
     * The caller must pair kind with a target of the type that the matching callbacks cast to.
     */
    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }



    /**
     * Stores the application context rather than the given one, so a shorter-lived context such as
     * an Activity is not kept reachable through this adapter.
     */
    public CallbackAdapter(Context context) {
        this.kind = 3;
        this.target = context.getApplicationContext();
    }

    /**
     * The client argument is not stored; only the scopes array is kept, and kind 20 of
     * transactRequest writes it into the Cast request parcel.
     */
    public CallbackAdapter(CastApiClient component, String[] scopes) {
        this.kind = 20;
        this.target = scopes;
    }

    /**
     * The factory is created once here, and parseXml makes a fresh parser from it on each call; a
     * creation failure is rethrown unchecked, so no adapter is returned without a factory.
     */
    public CallbackAdapter() {
        this.kind = 25;
        try {
            this.target = XmlPullParserFactory.newInstance();
        } catch (XmlPullParserException e) {
            throw new RuntimeException("Couldn't create XmlPullParserFactory instance", e);
        }
    }

    /**
     * The executor built here is what deliverResponse later posts its DispatchTask to.
     */
    public CallbackAdapter(Handler handler) {
        this.kind = 5;
        this.target = new MainThreadExecutor(handler, 2);
    }

    public static Uri resourceUri(PlayerService service, int id) {
        return Uri.parse("android.resource://" + service.getResources().getResourcePackageName(id) + '/' + service.getResources().getResourceTypeName(id) + '/' + service.getResources().getResourceEntryName(id));
    }

    @Override
    public int getPriority() {
        return 1;
    }

    @Override
    public void onIndexChanged(int i) {
    }

    /**
     * Any non-negative key returns the stored target itself as the list, so callers share that
     * list, while a negative key returns an empty immutable list.
     */
    @Override
    public List getList(long key) {
        return key >= 0 ? (List) this.target : Collections.emptyList();
    }

    /**
     * Routes a completed response by kind; onFailure has the same three branches, so each target
     * receives an outcome for both success and transport failure.
     */
    @Override
    public void handleResult(ApiCall call, ApiResponse result) {
        switch (this.kind) {
            case 1: {
                Example resp = (Example) result.body;
                jl holder = (jl) this.target;
                // A response with no track, or whose track has no album, is reported to the jl
                // target as null, so l receives a track only when its album is present.
                if (resp == null || resp.getTrack() == null) {
                    holder.l(null);
                } else if (resp.getTrack().getAlbum() == null) {
                    holder.l(null);
                } else {
                    holder.l(resp.getTrack());
                }
                break;
            }
            case 2: {
                D6.h_2.e(call, "call");
                PlayableStationData playableStation = (PlayableStationData) result.body;
                StationSourceUpdater updater = (StationSourceUpdater) this.target;
                // Both branches reach loadStation, and a null body is passed through as null.
                if (playableStation != null) {
                    updater.loadStation(playableStation);
                } else {
                    updater.loadStation(null);
                }
                break;
            }
            default: {
                D6.h_2.e(call, "call");
                // Non-2xx responses also arrive here, so an unsuccessful HTTP status resumes the
                // target with a wrapped HttpFailure instead of the body.
                if (result.raw.isSuccessful()) {
                    ((ResumeTarget) this.target).resume(result.body);
                } else {
                    ((ResumeTarget) this.target).resume(Failures.wrap(new HttpFailure(result)));
                }
                break;
            }
        }
    }

    /**
     * Kind 0 completes a billing proxy activity with an external offer result; any other kind
     * treats obj as a map from permission name to a granted flag for a fragment manager.
     */
    @Override
    public void onResultDelivered(Object obj) {
        switch (this.kind) {
            case 0: {
                ResultPayload payload = (ResultPayload) obj;
                ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
                proxyBillingActivityV2.getClass();
                Intent intent = payload.data;
                Bundle extras = intent == null ? null : intent.getExtras();
                int resultCode = payload.resultCode;
                // Any result code other than -1 (Activity.RESULT_OK) is logged and tagged with
                // error details in extras, and a Bundle is created when the returned intent had
                // none so that the details can still be sent.
                if (resultCode != -1) {
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    com.google.android.gms.internal.play_billing.q_2.h("ProxyBillingActivityV2", "External offer flow finished with resultCode: " + resultCode);
                    extras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
                    extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "External offer flow finished with error resultCode: " + resultCode);
                }
                // The response code is derived from the intent separately from resultCode, so a
                // non-OK resultCode still goes out with whatever response code the intent yields,
                // plus the error extras.
                int responseCode = com.google.android.gms.internal.play_billing.q_2.e("ProxyBillingActivityV2", intent).a;
                ResultReceiver resultReceiver = proxyBillingActivityV2.b0;
                if (resultReceiver != null) {
                    resultReceiver.send(responseCode, extras);
                } else {
                    com.google.android.gms.internal.play_billing.q_2.h("ProxyBillingActivityV2", "External offer flow result receiver is null");
                }
                if (responseCode != 0) {
                    com.google.android.gms.internal.play_billing.q_2.h("ProxyBillingActivityV2", "External offer flow finished with billing responseCode: " + responseCode);
                }
                // The activity finishes on every path through this branch, whether or not a
                // receiver was registered.
                proxyBillingActivityV2.finish();
                return;
            }
            default: {
                Map map = (Map) obj;
                // Permission names and grant flags are taken from keySet and values of the same
                // map, and index i in both arrays must describe the same entry.
                String[] permissions = (String[]) map.keySet().toArray(new String[0]);
                ArrayList grants = new ArrayList(map.values());
                int[] grantResults = new int[grants.size()];
                for (int i = 0; i < grants.size(); i++) {
                    // True maps to 0 (PackageManager.PERMISSION_GRANTED) and false to -1
                    // (PERMISSION_DENIED); e.g. {a=true, b=false} gives [0, -1].
                    grantResults[i] = ((Boolean) grants.get(i)).booleanValue() ? 0 : -1;
                }
                K_2 manager = (K_2) this.target;
                // Takes the oldest pending request from the front of F; it is removed even when
                // the fragment lookup below fails, so a stale entry cannot be paired with a later
                // result.
                androidx.fragment.app.G_2 launched = (androidx.fragment.app.G_2) manager.F.pollFirst();
                if (launched == null) {
                    Log.w("FragmentManager", "No permissions were requested for " + this);
                    return;
                }
                DebugFlagHolder debugFlagHolder = manager.c;
                String who = launched.A;
                // Looks up the requesting fragment by its who key; if it no longer exists when the
                // result arrives, only a warning is logged.
                androidx.fragment.app.u_2 fragment = debugFlagHolder.findByWho(who);
                if (fragment == null) {
                    Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
                    return;
                }
                fragment.onRequestPermissionsResult(launched.B, permissions, grantResults);
                return;
            }
        }
    }

    /**
     * Loads on a dedicated background thread: with zero core threads and a maximum of one, execute
     * starts a single worker, and the 15-second keep-alive lets it exit once the queue stays
     * empty. The executor is handed to the task together with the callback.
     */
    @Override
    public void i(RepoLoadCallback callback) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer", 1);
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, TimeUnit.SECONDS, new LinkedBlockingDeque(), threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        threadPoolExecutor.execute(new TaskRunnable(6, this, callback, threadPoolExecutor));
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        ((BitmapTarget) this.target).deliver(bitmap, 3);
    }

    @Override
    public boolean isHomeEnabled() {
        ActionBar supportActionBar = ((MainActivity) this.target).getActionBar();
        // Checks the ActionBar.DISPLAY_HOME_AS_UP bit (4) of the display options; returns false
        // when the activity has no action bar.
        return supportActionBar != null && (supportActionBar.getDisplayOptions() & 4) != 0;
    }

    @Override
    public Drawable getUpIndicator() {
        // Resolves homeAsUpIndicator through the default actionBarStyle using the themed context
        // from getContext, so the drawable follows the action bar theme; the TypedArray is
        // recycled after the single read, and the result is null when the theme defines no
        // indicator.
        TypedArray obtainStyledAttributes = getContext().obtainStyledAttributes(null, new int[]{android.R.attr.homeAsUpIndicator}, android.R.attr.actionBarStyle, 0);
        Drawable drawable = obtainStyledAttributes.getDrawable(0);
        obtainStyledAttributes.recycle();
        return drawable;
    }

    @Override
    public Context getContext() {
        MainActivity mainActivity = (MainActivity) this.target;
        ActionBar supportActionBar = mainActivity.getActionBar();
        // Prefers the action bar's themed context so resources resolved through it pick up the
        // action bar theme, and falls back to the activity when there is no action bar.
        return supportActionBar != null ? supportActionBar.getThemedContext() : mainActivity;
    }

    @Override
    public void setUpIndicator(ArrowDrawable indicator, int i) {
        ActionBar supportActionBar = ((MainActivity) this.target).getActionBar();
        // Without an action bar, both the indicator and its description are skipped.
        if (supportActionBar != null) {
            supportActionBar.setHomeAsUpIndicator(indicator);
            supportActionBar.setHomeActionContentDescription(i);
        }
    }

    @Override
    public void setUpDescription(int i) {
        ActionBar supportActionBar = ((MainActivity) this.target).getActionBar();
        if (supportActionBar != null) {
            supportActionBar.setHomeActionContentDescription(i);
        }
    }

    @Override
    public void onFailure(ApiCall call, Throwable th) {
        switch (this.kind) {
            case 1:
                ((jl) this.target).l(null);
                return;
            case 2:
                D6.h_2.e(call, "call");
                ((StationSourceUpdater) this.target).loadStation(null);
                return;
            default:
                D6.h_2.e(call, "call");
                ((ResumeTarget) this.target).resume(Failures.wrap(th));
                return;
        }
    }

    /**
     * Closes the action menu on the delegate whether or not closing is set.
     */
    @Override
    public void onMenuChanged(MenuModel menu, boolean closing) {
        ((WindowDelegate) this.target).closeActionMenu(menu);
    }

    /**
     * Only the RadioData target is changed: its favourite flag is set to true.
     */
    @Override
    public void p(io.realm.w_2 realm) {
        ((RadioData) this.target).setFavourite(true);
    }

    /**
     * Reads Cast analytics flags from the bundle and sets up session analytics, feature usage
     * tracking and a shared t1_2 instance on the environment's context, client and options.
     */
    @Override
    public void initCastAnalytics(Object obj) {
        w0_2 featureUsage;
        CastEnvironment environment = (CastEnvironment) this.target;
        Bundle bundle = (Bundle) obj;
        // Nothing runs unless X_2.k is already true on entry; the flag read from the bundle then
        // replaces it for later calls.
        if (X_2.k) {
            Context context = environment.context;
            CastApiClient apiClient = environment.apiClient;
            CastOptionsData options = environment.options;
            com.google.android.gms.internal.cast.v_2 routeSupport = environment.routeSupport;
            com.google.android.gms.internal.cast.g_2 analyticsSupport = environment.analyticsSupport;
            X_2 analytics = new X_2(context, apiClient, options, routeSupport, analyticsSupport);
            int i = 1;
            // An explicit mode integer takes precedence; otherwise the enabled boolean maps to
            // mode 1 or 0. E.g. a bundle with only the boolean set to true gives sessionMode 1,
            // and a bundle with neither key gives 0.
            int sessionMode = bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE") ? bundle.getInt("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_MODE", 0) : (bundle.containsKey("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED") && bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_SESSION_ANALYTICS_ENABLED", false)) ? 1 : 0;
            boolean featureUsageEnabled = bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_FEATURE_USAGE_ANALYTICS_ENABLED", false);
            boolean analyticsEnabled = bundle.getBoolean("com.google.android.gms.cast.FLAG_CLIENT_ANALYTICS_ENABLED", false);
            X_2.k = analyticsEnabled;
            // Setup continues only when at least one of session mode, feature usage or general
            // analytics is on.
            if (sessionMode != 0 || featureUsageEnabled || analyticsEnabled) {
                // The consent timeout defaults to 5 seconds when the bundle lacks the key.
                long consentTimeout = bundle.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_CONSENT_TIMEOUT_SECONDS", 5L);
                analytics.h = new com.google.android.gms.internal.cast.y_2(context, consentTimeout);
                String packageName = context.getPackageName();
                Locale locale = Locale.ROOT;
                String prefsName = s1.h(packageName, ".client_cast_analytics_data");
                // getLong returns 0 for a missing key, so an absent upload mode selects 1 and any
                // nonzero value selects 2.
                analytics.i = bundle.getLong("com.google.android.gms.cast.FLAG_FIRELOG_UPLOAD_MODE") == 0 ? i : 2;
                TransportHub.initialize(context);
                analytics.g = TransportHub.getInstance().newFactory(Destinations.legacy).getTransport("CAST_SENDER_SDK", new PayloadEncoding("proto"), new v0_2(17));
                // The bucket size on analytics is overwritten only when the bundle carries the
                // key; otherwise its existing value stays.
                if (bundle.containsKey("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE")) {
                    analytics.e = bundle.getLong("com.google.android.gms.cast.FLAG_ANALYTICS_LOGGING_BUCKET_SIZE");
                }
                SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(prefsName, 0);
                if (sessionMode != 0) {
                    String[] dictionaryKeys = {"com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_ERROR", "com.google.android.gms.cast.DICTIONARY_CAST_STATUS_CODES_TO_APP_SESSION_CHANGE_REASON"};
                    BottomSheetHandler builder = BottomSheetHandler.builder();
                    builder.call = new FlagsRequestCall(apiClient, dictionaryKeys);
                    builder.features = new Feature[]{CastFeatures.flags};
                    builder.autoResolve = false;
                    builder.methodKey = 8426;
                    // Fetches the two status-code dictionaries through doRead; NetworkTypeListener
                    // receives the result with the analytics object, package name, mode and
                    // preferences once the read succeeds.
                    apiClient.doRead(0, builder.build()).addSuccessListener(new NetworkTypeListener(analytics, packageName, sessionMode, sharedPreferences));
                }
                if (featureUsageEnabled) {
                    CastPreconditions.checkNotNull(sharedPreferences);
                    CastLogger logger = w0_2.i_2;
                    // The w0_2 instance is created once under the class lock and reused by later
                    // calls, so the preferences, analytics and package name from the first call
                    // stay in effect.
                    synchronized (w0_2.class) {
                        if (w0_2.k == null) {
                            w0_2.k = new w0_2(sharedPreferences, analytics, packageName);
                        }
                        featureUsage = w0_2.k;
                    }
                    HashSet detectedFeatures = featureUsage.f;
                    SharedPreferences storedPrefs = featureUsage.b;
                    String storedVersion = storedPrefs.getString("feature_usage_sdk_version", null);
                    String storedPackage = storedPrefs.getString("feature_usage_package_name", null);
                    // The in-memory detected and reported sets and h are cleared before being
                    // rebuilt from preferences.
                    detectedFeatures.clear();
                    HashSet reportedFeatures = featureUsage.g;
                    reportedFeatures.clear();
                    featureUsage.h = 0L;
                    String currentVersion = w0_2.j;
                    // If the stored SDK version or package name differs, every stored timestamp
                    // and the last report time are discarded, and the current pair is saved so the
                    // next start takes the restore branch.
                    if (!currentVersion.equals(storedVersion) || !featureUsage.c.equals(storedPackage)) {
                        HashSet staleKeys = new HashSet();
                        for (String key : storedPrefs.getAll().keySet()) {
                            if (key.startsWith("feature_usage_timestamp_")) {
                                staleKeys.add(key);
                            }
                        }
                        staleKeys.add("feature_usage_last_report_time");
                        featureUsage.c(staleKeys);
                        storedPrefs.edit().putString("feature_usage_sdk_version", currentVersion).putString("feature_usage_package_name", featureUsage.c).apply();
                    } else {
                        featureUsage.h = storedPrefs.getLong("feature_usage_last_report_time", 0L);
                        long currentTimeMillis = System.currentTimeMillis();
                        HashSet expiredKeys = new HashSet();
                        for (String key : storedPrefs.getAll().keySet()) {
                            if (key.startsWith("feature_usage_timestamp_")) {
                                long timestamp = storedPrefs.getLong(key, 0L);
                                // Entries with timestamp 0 or at most 1209600000 ms (14 days) old
                                // are kept, and older ones are collected for removal; e.g. a
                                // timestamp from 15 days before now is removed.
                                if (timestamp == 0 || currentTimeMillis - timestamp <= 1209600000) {
                                    // Both key prefixes are 41 characters long, so substring(41)
                                    // leaves the feature name. Reported features also count as
                                    // detected, and names that w0_2.b does not resolve are
                                    // skipped.
                                    if (key.startsWith("feature_usage_timestamp_reported_feature_")) {
                                        x0_2 feature = w0_2.b(key.substring(41));
                                        if (feature != null) {
                                            reportedFeatures.add(feature);
                                            detectedFeatures.add(feature);
                                        }
                                    } else if (key.startsWith("feature_usage_timestamp_detected_feature_")) {
                                        x0_2 feature = w0_2.b(key.substring(41));
                                        if (feature != null) {
                                            detectedFeatures.add(feature);
                                        }
                                    }
                                } else {
                                    expiredKeys.add(key);
                                }
                            }
                        }
                        featureUsage.c(expiredKeys);
                        CastPreconditions.checkNotNull(featureUsage.e);
                        CastPreconditions.checkNotNull(featureUsage.d);
                        // Posts d on e only after both are checked non-null and expired keys are
                        // removed.
                        featureUsage.e.post(featureUsage.d);
                    }
                    w0_2.a(x0_2.CAST_CONTEXT);
                }
                // This flag now holds the bundle's analytics value; the t1_2 instance is created
                // at most once, and an existing one ends the method early.
                if (X_2.k) {
                    synchronized (t1_2.class) {
                        if (t1_2.a != null) {
                            return;
                        }
                        t1_2 instance = new t1_2();
                        new ConcurrentHashMap();
                        t1_2.a = instance;
                    }
                }
            }
        }
    }

    @Override
    public boolean onMenuItemClick(MenuModel menu, MenuItem menuItem) {
        LinearInterpolator interpolator = FloatingSearchView.D0;
        ((FloatingSearchView) this.target).getClass();
        // Returns false, reporting the click as not handled.
        return false;
    }

    @Override
    public void onStations(List list) {
        switch (this.kind) {
            // Kind 8 hands the list to a StationsConsumer; any other kind appends it to the
            // fragment held by the pagination listener.
            case 8:
                ((StationsConsumer) this.target).accept(list);
                return;
            default:
                RadioListFragment2.addItems(((PaginationScrollListener) this.target).fragment, list);
                return;
        }
    }

    @Override
    public void onMenuClosed(MenuModel menu) {
    }

    @Override
    public EdgeInsets onWindowInsets(View view, EdgeInsets insets) {
        InsetsAwareLayout layout = (InsetsAwareLayout) this.target;
        // Copies the left, top and right insets to the layout before applyInsets reads them, and
        // returns the insets object unchanged.
        layout.insetLeft = insets.left();
        layout.insetTop = insets.top();
        layout.insetRight = insets.right();
        layout.applyInsets();
        return insets;
    }

    @Override
    public boolean onOpenMenu(MenuModel menu) {
        Window.Callback callback = ((WindowDelegate) this.target).window.getCallback();
        if (callback == null) {
            // The open event is forwarded to the window callback with id 108 only when a callback
            // exists; true is returned in both cases.
            return true;
        }
        callback.onMenuOpened(108, menu);
        return true;
    }

    @Override
    public void onProgress(int i, float f) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    /**
     * Kind 20 sends a one-way Cast request carrying the stored scopes; any other kind sends a
     * telemetry call carrying the stored ServiceParams. Checked exceptions such as RemoteException
     * escape unwrapped through sneakyThrow.
     */
    @Override
    public void transactRequest(Object request, Object listener) {
        try {
            switch (this.kind) {
                case 20: {
                    CastClient client = (CastClient) request;
                    ResultSink resultCallback = (ResultSink) listener;
                    ResultCallbackStub createReq = new ResultCallbackStub(0, resultCallback);
                    Context context = client.context;
                    RequestOptions buildReq = new RequestOptions(-1, -1, 0, true);
                    CastService service = (CastService) client.getService();
                    EncodedRequest encodedReq = EncodedRequest.of(buildReq);
                    Parcel parcel = service.obtainRequest();
                    // Parcels are read back in the order they are written, so the result stub,
                    // scopes and encoded options must stay in this order.
                    com.google.android.gms.internal.cast.B_2.d(parcel, createReq);
                    parcel.writeStringArray((String[]) this.target);
                    com.google.android.gms.internal.cast.B_2.c(parcel, encodedReq);
                    service.sendOneway(parcel, 5);
                    break;
                }
                default: {
                    TelemetryClient client = (TelemetryClient) request;
                    ResultSink resultCallback = (ResultSink) listener;
                    TelemetryService service = (TelemetryService) client.getService();
                    Parcel parcel = Parcel.obtain();
                    parcel.writeInterfaceToken(service.descriptor);
                    int i = ParcelCodec.loaded;
                    ServiceParams params = (ServiceParams) this.target;
                    // A leading int marks whether params follow: 0 for null, or 1 followed by the
                    // parcelable's own fields.
                    if (params == null) {
                        parcel.writeInt(0);
                    } else {
                        parcel.writeInt(1);
                        params.writeToParcel(parcel, 0);
                    }
                    try {
                        // Flag 1 is IBinder.FLAG_ONEWAY, so no reply parcel is used and the call
                        // does not wait; the request parcel is recycled even if transact throws.
                        service.remote.transact(1, parcel, null, 1);
                    } finally {
                        parcel.recycle();
                    }
                    // Because the send is one-way and has no reply, the sink is completed with
                    // null straight after it.
                    resultCallback.setResult(null);
                    break;
                }
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public long getStableId(int i) {
        // Only index 0 is accepted, and its id is 0.
        Assertions.checkArgument(i == 0);
        return 0L;
    }

    @Override
    public Object parseXml(Uri uri, SourceInputStream streamLoader) throws IOException {
        try {
            // A null encoding lets the parser detect it from the stream; XML syntax errors become
            // ManifestParseError, while I/O errors propagate as IOException.
            XmlPullParser parser = ((XmlPullParserFactory) this.target).newPullParser();
            parser.setInput(streamLoader, null);
            return (StreamManifest) new ManifestReader(uri.toString()).read(parser);
        } catch (XmlPullParserException e) {
            throw ManifestParseError.create(null, e);
        }
    }

    @Override
    public int getSeekDirection(long key) {
        // Negative keys give 0; any key of 0 or more gives -1.
        return key < 0 ? 0 : -1;
    }

    public void deliverResponse(NetworkRequest request, ParsedResponse response, RC error) {
        // The flag is set under the request's lock before the dispatch is posted, so it is already
        // true when the posted task runs.
        synchronized (request.lock) {
            request.responseDelivered = true;
        }
        // The marker is added after the flag is set; the response and error then go to the
        // MainThreadExecutor from the Handler constructor as a DispatchTask.
        request.addMarker("post-response");
        ((MainThreadExecutor) this.target).execute(new DispatchTask(25, request, response, error));
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown unchanged; the
        // RuntimeException return type only lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
