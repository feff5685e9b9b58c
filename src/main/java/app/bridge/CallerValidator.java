/*
 * Each instance stands for one of many unrelated callbacks, chosen by the kind number a
 * constructor sets, and keeps the single object that callback works on in target. Some methods
 * switch on kind, but most cast target straight to the type they expect, so each method only works
 * on an instance built for it. Kinds 3 and 18 create their own target: an id counter for drawer
 * items, and a flat list of alternating names and values that the pair, header and lookup methods
 * all share. Kind 29 reads allowed media browser callers from XML into a map keyed by signing
 * certificate. The rest forward to web view provider factories, crash reporting, analytics,
 * billing, fragment results and deep link callbacks.
 */
package app.bridge;

import actions.PendingAction;
import activityresult.LaunchResult;
import activityresult.LaunchResultCallback;
import adsutil.AdsLog;
import adsutil.Digests;
import adsutil.JsonPayload;
import adsutil.RequestTracing;
import analyticsevents.AnalyticsEventListener;
import apicalls.ApiCall;
import apicalls.ApiCallback;
import apicalls.ApiResponse;
import billing.BillingConnectionListener;
import app.subscription.EventLabel;
import billing.ProductQuery;
import boundary.ListUtils;
import breadcrumbs.BreadcrumbProvider;
import callers.AllowedCaller;
import cards.CardClickListener;
import checks.NullChecks;
import crashhandling.CrashCallback;
import crashreport.BreadcrumbReceiver;
import crashreport.CrashController;
import crashreport.CrashCore;
import crashreport.LogMessageTask;
import crashreport.TaskAwait;
import crashreport.UncaughtExceptionTask;
import deeplink.DeepLinkCallback;
import draweritems.DrawerItem;
import format.TextFormat;
import gestures.GestureHandler;
import headercheck.HeaderRules;
import http.HeaderList;
import identity.IdAssigner;
import jsonencode.JsonEncoderConfig;
import jsonencode.JsonEncodingContext;
import logging.Logger;
import app.measurement.AppMeasurementManager;
import measurement.ErrorEventLogger;
import app.measurement.MeasurementHost;
import measurement.NetworkResponseCallback;
import app.measurement.TriggerConfig;
import app.billing.ResultCallback;
import playback.PlaylistPlayedAction;
import app.premium.billing.PremiumBillingHandler;
import ranges.Progressions;
import support.FragmentRegistry;
import support.TokenRefreshRequest;
import tasks.PendingTask;
import text.StringsJVM;
import tracking.AppLog;
import viewsupport.InsetsListener;
import viewsupport.ViewSupport;
import viewsupport.WindowInsetsWrapper;
import webkitbridge.WebViewFactory;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.ads.internal.client.hsdp.HsdpDeepLinkServiceWrapper;
import com.google.android.material.appbar.AppBarLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mikepenz.materialize.view.ScrimInsetsRelativeLayout;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.apis.models.lastfm.ExampleAlbum;
import fm.radio.sanity.radiofm.apis.models.spotify.track.Auth;
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicLong;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * None of these interfaces holds for every instance: a method whose target cast does not match the
 * instance's kind throws ClassCastException, so callers must pair methods with the constructor
 * that set the matching target.
 */
public final class CallerValidator implements IdAssigner, NetworkResponseCallback, ErrorEventLogger, BreadcrumbProvider,
        AnalyticsEventListener, WebViewFactory, CrashCallback, InsetsListener, JsonPayload, BillingConnectionListener,
        CardClickListener, LaunchResultCallback, ApiCallback, ResultCallback {

    // Selects which of the callbacks served by this class an instance stands for.
    public final int kind;
    /**
     * Its type depends on the constructor and kind. setAnalyticsReceiver and setProductList
     * replace it after construction.
     */
    public Object target;

    /**
     * Only kinds 3 and 18 build a target here. Every other kind starts with a null target and
     * needs it set later.
     */
    public CallerValidator(int i) {
        this.kind = i;
        switch (i) {
            case 3:
                // Ids are handed out downwards from -2, as -1 marks an item without an id.
                this.target = new AtomicLong(-2L);
                return;
            case 18:
                // Capacity 20 is room for ten name and value pairs before the list grows.
                this.target = new ArrayList<>(20);
                return;
            default:
                this.target = null;
                return;
        }
    }

    /**
     * Skips the switch, so target stays null even for kind 3 or 18.
     */
    public CallerValidator(int i, boolean unused) {
        this.kind = i;
    }

    /**
     * The string argument is not kept. onRequestFailed later forwards failures to this manager.
     */
    public CallerValidator(AppMeasurementManager appMeasurementManager, String str) {
        this.kind = 6;
        this.target = appMeasurementManager;
    }

    /**
     * Only the callback is kept. notifyError, notifyShown and onDismissed each do nothing while it
     * is null.
     */
    public CallerValidator(HsdpDeepLinkServiceWrapper wrapper, DeepLinkCallback callback) {
        this.kind = 11;
        this.target = callback;
    }

    public CallerValidator(Context context, GestureHandler gestureHandler) {
        this.kind = 12;
        this.target = new GestureDetector(context, gestureHandler, null);
    }

    public CallerValidator(PlayerService playerService) {
        this.kind = 29;
        // The map built here becomes target only after parsing ends. A caller is therefore never
        // given a partly filled map while this constructor runs.
        XmlResourceParser parser = playerService.getResources().getXml(R.xml.allowed_media_browser_callers);
        // Callers grouped by their signing certificate.
        HashMap map = new HashMap<>();
        try {
            // In XmlPullParser, 1 is END_DOCUMENT and 2 is START_TAG, so this walks every element
            // to the end and acts only on opening signing_certificate tags.
            for (int next = parser.next(); next != 1; next = parser.next()) {
                if (next == 2 && parser.getName().equals("signing_certificate")) {
                    String name = parser.getAttributeValue(null, "name");
                    String packageName = parser.getAttributeValue(null, "package");
                    boolean release = parser.getAttributeBooleanValue(null, "release", false);
                    // Removing whitespace lets certificate text split over lines match as one key.
                    // For example "AB CD\nEF" becomes "ABCDEF".
                    String certificate = parser.nextText().replaceAll("\\s|\\n", "");
                    AllowedCaller allowedCaller = new AllowedCaller(name, packageName, release);
                    // Several callers that share one certificate collect in the same list instead
                    // of overwriting each other.
                    ArrayList list = (ArrayList) map.get(certificate);
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(certificate, list);
                    }
                    list.add(allowedCaller);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // After a read error the map keeps the entries parsed so far. The finally block closes
            // the parser on both paths.
            Logger.log(6, e, "Could not read allowed callers from XML.");
        } finally {
            parser.close();
        }
        this.target = map;
    }

    public CallerValidator(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * The colon search starts after the first character, so a leading colon is kept as part of the
     * name. ":authority:x" splits into name ":authority" and value "x". A line with no later colon
     * gets an empty name: a leading colon is dropped first, otherwise the whole line becomes the
     * value. An empty line reaches charAt(0) and throws StringIndexOutOfBoundsException.
     */
    public void addParsedLine(String str) {
        int i = StringsJVM.indexOf(str, ':', 1, 4);
        if (i != -1) {
            String substring = str.substring(0, i);
            NullChecks.checkExpression(substring, "this as java.lang.String…ing(startIndex, endIndex)");
            String substring2 = str.substring(i + 1);
            NullChecks.checkExpression(substring2, "this as java.lang.String).substring(startIndex)");
            addPair(substring, substring2);
            return;
        }
        if (str.charAt(0) != ':') {
            addPair("", str);
            return;
        }
        String substring3 = str.substring(1);
        NullChecks.checkExpression(substring3, "this as java.lang.String).substring(startIndex)");
        addPair("", substring3);
    }

    /**
     * Appends the name and then the trimmed value, which keeps names at even indices and values at
     * odd ones. Nothing is validated and duplicate names stay as separate pairs.
     */
    public void addPair(String str, String str2) {
        NullChecks.checkParameter(str, "name");
        NullChecks.checkParameter(str2, "value");
        ((ArrayList) this.target).add(str);
        ((ArrayList) this.target).add(StringsJVM.trim(str2).toString());
    }

    @Override
    public WindowInsetsWrapper onApplyWindowInsets(View view, WindowInsetsWrapper insets) {
        // Kind 13 targets an AppBarLayout. Every other kind targets a ScrimInsetsRelativeLayout.
        switch (this.kind) {
            case 13:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                // Insets are kept only while the bar fits system windows. Otherwise null is
                // stored.
                WindowInsetsWrapper lastInsets = appBarLayout.getFitsSystemWindows() ? insets : null;
                // The field is updated, and layout requested, only when the insets actually
                // change. Repeated identical insets cause no relayout.
                if (!Objects.equals(appBarLayout.G, lastInsets)) {
                    appBarLayout.G = lastInsets;
                    // The view skips drawing unless its W field is set and the top inset is above
                    // zero.
                    appBarLayout.setWillNotDraw(!(appBarLayout.W != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                }
                // Returned unconsumed, so child views still receive these insets. The other branch
                // consumes them.
                return insets;
            default:
                ScrimInsetsRelativeLayout scrimInsetsRelativeLayout = (ScrimInsetsRelativeLayout) this.target;
                // The rectangle is created once and reused on later calls.
                if (scrimInsetsRelativeLayout.B == null) {
                    scrimInsetsRelativeLayout.B = new Rect();
                }
                scrimInsetsRelativeLayout.B.set(insets.systemInsetLeft(), insets.systemInsetTop(),
                        insets.systemInsetRight(), insets.systemInsetBottom());
                // Drawing stays disabled while the A field is null.
                scrimInsetsRelativeLayout.setWillNotDraw(scrimInsetsRelativeLayout.A == null);
                WeakHashMap weakHashMap = ViewSupport.animatorMap;
                scrimInsetsRelativeLayout.postInvalidateOnAnimation();
                // Consuming the system insets stops them from reaching views further down.
                return insets.impl.consumeSystemInsets();
        }
    }

    @Override
    public void onFailure(final ApiCall call, Throwable th) {
        switch (this.kind) {
            // The playlist action still gets an answer, null, when the request fails.
            case 24:
                ((PlaylistPlayedAction) this.target).deliver(null);
                return;
            default:
                ((TokenRefreshRequest) this.target).getClass();
                return;
        }
    }

    @Override
    public void onResult(final ApiCall call, ApiResponse busResult) {
        switch (this.kind) {
            case 24:
                ExampleAlbum exampleAlbum = (ExampleAlbum) busResult.body;
                PlaylistPlayedAction playlistPlayedAction = (PlaylistPlayedAction) this.target;
                // A missing body and a body without an album both deliver null.
                if (exampleAlbum != null) {
                    if (exampleAlbum.getAlbum() == null) {
                        playlistPlayedAction.deliver(null);
                    } else {
                        playlistPlayedAction.deliver(exampleAlbum.getAlbum());
                    }
                } else {
                    playlistPlayedAction.deliver(null);
                }
                return;
            default:
                Auth auth = (Auth) busResult.body;
                TokenRefreshRequest request = (TokenRefreshRequest) this.target;
                // Only a non-null, non-empty token is saved, in preferences named after the
                // package with mode 0 (private). apply() writes asynchronously. onSaved runs only
                // after a save, so a failed or empty response leaves it uncalled.
                if (auth != null) {
                    String accessToken = auth.getAccessToken();
                    if (accessToken != null && !accessToken.isEmpty()) {
                        Context context = (Context) request.context;
                        context.getSharedPreferences(context.getPackageName(), 0).edit().putString("AUTH_TOKEN_KEY", accessToken).apply();
                        PendingAction onSaved = (PendingAction) request.onSaved;
                        if (onSaved != null) {
                            onSaved.run();
                        }
                    }
                }
                return;
        }
    }

    /**
     * Passes both strings through HeaderRules before storing. addHeader instead checks the name
     * itself and leaves the value unchecked.
     */
    public void addValidatedPair(String str, String str2) {
        NullChecks.checkParameter(str, "name");
        NullChecks.checkParameter(str2, "value");
        HeaderRules.checkName(str);
        HeaderRules.checkValue(str2, str);
        addPair(str, str2);
    }

    public void addHeader(String str, String str2) {
        NullChecks.checkParameter(str, "name");
        NullChecks.checkParameter(str2, "value");
        // Names must be non-empty and use only '!' (0x21) through '~' (0x7E). "X Y" fails at index
        // 1, and the message shows that character as 0x20.
        if (str.length() <= 0) {
            throw new IllegalArgumentException("name is empty");
        }
        int length = str.length();
        for (int i = 0; i < length; i++) {
            char cCharAt = str.charAt(i);
            if ('!' > cCharAt || cCharAt >= 127) {
                String message = TextFormat.format("Unexpected char %#04x at %d in header name: %s", (int) cCharAt, i, str);
                throw new IllegalArgumentException(message.toString());
            }
        }
        addPair(str, str2);
    }

    public HeaderList buildHeaders() {
        // toArray fills a fresh array, so later edits to the list do not reach the HeaderList
        // built here.
        return new HeaderList((String[]) ((ArrayList) this.target).toArray(new String[0]));
    }

    /**
     * Names are compared ignoring case and each match removes its value as well. Stepping back by
     * two before the usual step forward re-checks the same index after the shift. With [a,1,A,2],
     * removing "a" matches at index 0 twice and leaves an empty list.
     */
    public void removeHeader(String str) {
        NullChecks.checkParameter(str, "name");
        int i = 0;
        while (i < ((ArrayList) this.target).size()) {
            if (str.equalsIgnoreCase((String) ((ArrayList) this.target).get(i))) {
                ((ArrayList) this.target).remove(i);
                ((ArrayList) this.target).remove(i);
                i -= 2;
            }
            i += 2;
        }
    }

    @Override
    public String[] getSupportedFeatures() {
        // These four methods forward to the provider factory in target. Three of them pass the
        // returned object through ListUtils.cast to the boundary interface type.
        return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) ListUtils.cast(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        return (WebViewProviderBoundaryInterface) ListUtils.cast(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        return (ProfileStoreBoundaryInterface) ListUtils.cast(ProfileStoreBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getProfileStore());
    }

    @Override
    public void logBreadcrumb(String str, Bundle bundle) {
        BreadcrumbReceiver receiver = (BreadcrumbReceiver) this.target;
        // With no receiver registered the event is dropped.
        if (receiver != null) {
            try {
                String message = "$A$:" + buildEventJson(str, bundle);
                CrashCore core = receiver.core;
                // The breadcrumb stores milliseconds elapsed since the core's start time. The
                // write runs on the controller's worker, so the caller does not wait for it.
                long elapsed = System.currentTimeMillis() - core.startTimeMillis;
                CrashController controller = core.controller;
                LogMessageTask task = new LogMessageTask(controller, elapsed, message);
                controller.worker.execute(task);
            } catch (JSONException unused) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null);
            }
        }
    }

    @Override
    public void setAnalyticsReceiver(BreadcrumbReceiver receiver) {
        // Until this is called, logBreadcrumb drops events.
        this.target = receiver;
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null);
        }
    }

    /**
     * Rejects an empty list. Products of type play_pass_subs are left out of the check, so types
     * {subs, play_pass_subs} give a set of size 1 and pass. Types {inapp, subs} give size 2 and
     * throw. On success target is replaced by what the w call returns for the list.
     */
    public void setProductList(List list) {
        if (list.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet hashSet = new HashSet<>();
        for (ProductQuery product : (List<ProductQuery>) list) {
            if (!"play_pass_subs".equals(product.productType)) {
                hashSet.add(product.productType);
            }
        }
        if (hashSet.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        this.target = com.google.android.gms.internal.play_billing.r_2.w((List) list);
    }

    /**
     * Needs a kind 3 instance. Items still at -1 get ids from the counter. decrementAndGet on -2
     * yields -3 first, then -4, and so on. Items that already have ids keep them. The list is
     * changed in place and returned.
     */
    public List setProductList2(List list) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            DrawerItem drawerItem = (DrawerItem) list.get(i);
            if (drawerItem.identifier == -1L) {
                drawerItem.identifier = ((AtomicLong) this.target).decrementAndGet();
            }
        }
        return list;
    }

    /**
     * A RemoteException from the callback is logged and not rethrown.
     */
    @Override
    public void notifyError(Bundle bundle) {
        DeepLinkCallback callback = (DeepLinkCallback) this.target;
        if (callback != null) {
            try {
                callback.reportError(bundle);
            } catch (RemoteException e) {
                AdsLog.error("RemoteException in onError", e);
            }
        }
    }

    /**
     * Synchronizing on the controller handles concurrent uncaught exceptions one at a time. The
     * calling thread blocks until the submitted task finishes. A timeout or any other failure is
     * logged and not rethrown.
     */
    public void recordUncaughtException(com.google.android.gms.internal.consent_sdk.b_2 provider, Thread thread, Throwable th) {
        CrashController crashController = (CrashController) this.target;
        synchronized (crashController) {
            String str = "Handling uncaught exception \"" + th + "\" from thread " + thread.getName();
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", str, null);
            }
            long currentTimeMillis = System.currentTimeMillis();
            PendingTask handlingTask = crashController.worker.submit(new UncaughtExceptionTask(crashController, currentTimeMillis, th, thread, provider));
            try {
                TaskAwait.await(handlingTask);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e8) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e8);
            }
        }
    }

    @Override
    public void onPurchased(Bundle bundle) {
        // Throws through throwUninitialized when the activity has not set firebaseAnalytics yet.
        FirebaseAnalytics firebaseAnalytics = ((OnboardingActivity) this.target).firebaseAnalytics;
        if (firebaseAnalytics == null) {
            NullChecks.throwUninitialized("firebaseAnalytics");
            throw null;
        }
        firebaseAnalytics.a("onboarding_premium_bought", bundle);
    }

    @Override
    public void onPayload(EventLabel billingResult) {
        NullChecks.checkParameter(billingResult, "billingResult");
        // Response code 0 is the billing library's OK. Any other result is ignored, so no product
        // query follows.
        if (billingResult.responseCode == 0) {
            ((PremiumBillingHandler) this.target).queryProductDetails(true);
        }
    }

    @Override
    public void onServiceDisconnected() {
    }

    /**
     * Each known card id builds a transaction for fragmentContainer with a fragment held by
     * MainActivity, then logs an event named after the card. Unknown ids do nothing.
     */
    public void showCardFragment(int i) {
        if (i == R.id.recentCard) {
            androidx.fragment.app.L_2 manager = ((MainActivity) this.target).v();
            manager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
            transaction.j(R.id.fragmentContainer, ((MainActivity) this.target).favoritesFragment);
            transaction.f();
            AppLog.logEvent("recentCard");
            return;
        }
        if (i == R.id.popularCard) {
            androidx.fragment.app.L_2 manager = ((MainActivity) this.target).v();
            manager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
            transaction.j(R.id.fragmentContainer, ((MainActivity) this.target).getHomeVariantFragment());
            transaction.f();
            AppLog.logEvent("popularCard");
            return;
        }
        if (i == R.id.countriesCard) {
            androidx.fragment.app.L_2 manager = ((MainActivity) this.target).v();
            manager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
            transaction.j(R.id.fragmentContainer, ((MainActivity) this.target).categoriesFragment);
            transaction.f();
            AppLog.logEvent("countriesCard");
            return;
        }
        if (i == R.id.songsCard) {
            androidx.fragment.app.L_2 manager = ((MainActivity) this.target).v();
            manager.getClass();
            androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(manager);
            transaction.j(R.id.fragmentContainer, ((MainActivity) this.target).categoryListFragment);
            transaction.f();
            AppLog.logEvent("songsCard");
            return;
        }
    }

    @Override
    public void notifyShown(Bundle bundle) {
        // Like notifyError, a null callback means nothing happens and a RemoteException is only
        // logged.
        DeepLinkCallback callback = (DeepLinkCallback) this.target;
        if (callback != null) {
            try {
                callback.reportShown(bundle);
            } catch (RemoteException e) {
                AdsLog.error("RemoteException in onShown", e);
            }
        }
    }

    @Override
    public void writeParams(JsonWriter jsonWriter) throws IOException {
        Object state = RequestTracing.state;
        jsonWriter.name("params").beginObject();
        // Needs a target holding the request body bytes. Base64 flag 0 is Base64.DEFAULT.
        byte[] bArr = (byte[]) this.target;
        int length = bArr.length;
        String base64 = Base64.encodeToString(bArr, 0);
        // Large bodies are logged by digest only.
        if (length < 10000) {
            jsonWriter.name("body").value(base64);
        } else {
            String digest = Digests.hash(base64, "MD5");
            if (digest != null) {
                jsonWriter.name("bodydigest").value(digest);
            }
        }
        jsonWriter.name("bodylength").value(length);
        jsonWriter.endObject();
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.kind) {
            case 23:
                ProxyBillingActivityV2 proxyBillingActivityV2 = (ProxyBillingActivityV2) this.target;
                proxyBillingActivityV2.getClass();
                LaunchResult launchResult = (LaunchResult) obj;
                Intent intent = launchResult.data;
                Bundle extras = intent == null ? null : intent.getExtras();
                int i = launchResult.resultCode;
                // -1 is Activity.RESULT_OK. Any other result code puts an error reason and details
                // into extras, creating a bundle when the intent carried none.
                if (i != -1) {
                    if (extras == null) {
                        extras = new Bundle();
                    }
                    com.google.android.gms.internal.play_billing.q_2.h("ProxyBillingActivityV2", "Launch external link flow finished with resultCode: " + i);
                    extras.putInt("INTERNAL_LOG_ERROR_REASON", 134);
                    extras.putString("INTERNAL_LOG_ERROR_ADDITIONAL_DETAILS", "Launch external link flow finished with error resultCode: " + i);
                }
                // The response code sent to the receiver comes from the intent. The activity is
                // finished on every path.
                int i2 = com.google.android.gms.internal.play_billing.q_2.e("ProxyBillingActivityV2", intent).a;
                ResultReceiver resultReceiver = proxyBillingActivityV2.c0;
                if (resultReceiver != null) {
                    resultReceiver.send(i2, extras);
                } else {
                    com.google.android.gms.internal.play_billing.q_2.h("ProxyBillingActivityV2", "Launch external link flow result receiver is null");
                }
                if (i2 != 0) {
                    com.google.android.gms.internal.play_billing.q_2.h("ProxyBillingActivityV2", "Launch external link flow finished with billing responseCode: " + i2);
                }
                proxyBillingActivityV2.finish();
                break;
            default:
                LaunchResult fragmentResult = (LaunchResult) obj;
                androidx.fragment.app.K_2 fragmentManager = (androidx.fragment.app.K_2) this.target;
                // pollLast takes the most recently recorded launch. If none is recorded, only a
                // warning is logged.
                androidx.fragment.app.G_2 launched = (androidx.fragment.app.G_2) fragmentManager.F.pollLast();
                if (launched == null) {
                    Log.w("FragmentManager", "No Activities were started for result for " + this);
                } else {
                    FragmentRegistry registry = fragmentManager.c;
                    String who = launched.A;
                    // The result goes to the fragment found by the launch record's A field. If no
                    // fragment matches, the result is dropped with a warning.
                    androidx.fragment.app.u_2 fragment = registry.findByWho(who);
                    if (fragment == null) {
                        Log.w("FragmentManager", "Activity result delivered for unknown Fragment " + who);
                    } else {
                        fragment.w(launched.B, fragmentResult.resultCode, fragmentResult.data);
                    }
                }
                break;
        }
    }

    @Override
    public void onDismissed(Bundle bundle) {
        DeepLinkCallback callback = (DeepLinkCallback) this.target;
        if (callback != null) {
            try {
                callback.reportDismissed(bundle);
            } catch (RemoteException e) {
                AdsLog.error("RemoteException in onDismissed", e);
            }
        }
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES. A package that is not installed is logged and
     * yields null.
     */
    public static PackageInfo findPackageInfo(PlayerService playerService, String str) {
        try {
            return playerService.getPackageManager().getPackageInfo(str, 64);
        } catch (PackageManager.NameNotFoundException e8) {
            Logger.log(5, e8, "Package manager can't find package: ", str);
            return null;
        }
    }

    /**
     * The URL and response headers are ignored. Only the status code, exception and body reach the
     * manager.
     */
    @Override
    public void onRequestFailed(final String str, final int i, final IOException iOException, final byte[] bArr, final Map map) {
        ((AppMeasurementManager) this.target).handleResponse(true, i, iOException, bArr);
    }

    @Override
    public void onDismiss() {
        FirebaseAnalytics firebaseAnalytics = ((OnboardingActivity) this.target).firebaseAnalytics;
        if (firebaseAnalytics == null) {
            NullChecks.throwUninitialized("firebaseAnalytics");
            throw null;
        }
        // No parameters are logged with this event.
        firebaseAnalytics.a("onboarding_premium_show", null);
    }

    @Override
    public void logInternalError(String str, Bundle bundle, String str2) {
        // TextUtils.isEmpty is true for null and "". Only then is an "_err" event logged under
        // origin "auto" with the current time. Any non-empty first argument throws
        // IllegalStateException.
        if (TextUtils.isEmpty(str)) {
            TriggerConfig triggerConfig = (TriggerConfig) this.target;
            ((MeasurementHost) triggerConfig.host).clock.getClass();
            triggerConfig.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis());
        } else {
            ((MeasurementHost) ((TriggerConfig) this.target).host).getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
    }

    /**
     * Name "x" with bundle {k: 1} gives {"name":"x","parameters":{"k":1}}. JSONObject.put throws
     * JSONException for values such as NaN, and logBreadcrumb catches that.
     */
    public static String buildEventJson(String str, Bundle bundle) throws JSONException {
        JSONObject jSONObject = new JSONObject();
        JSONObject jSONObject2 = new JSONObject();
        for (String str2 : bundle.keySet()) {
            jSONObject2.put(str2, bundle.get(str2));
        }
        jSONObject.put("name", str);
        jSONObject.put("parameters", jSONObject2);
        return jSONObject.toString();
    }

    /**
     * The flush pushes buffered output into the StringWriter before it is read. An IOException is
     * swallowed, so the result may be partial.
     */
    public String toJsonString(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            JsonEncoderConfig config = (JsonEncoderConfig) this.target;
            JsonEncodingContext encodingContext = new JsonEncodingContext(stringWriter, config.objectEncoders,
                    config.valueEncoders, config.fallbackEncoder, config.ignoreNullValues);
            encodingContext.add(obj);
            encodingContext.finish();
            encodingContext.jsonWriter.flush();
        } catch (IOException unused) {
        }
        return stringWriter.toString();
    }

    /**
     * Returns the value of the last pair whose name matches, ignoring case, or null. With
     * [a,1,b,2,a,3] the search starts at index 4, where "a" matches, and returns "3". For "c" it
     * checks indices 4, 2 and 0, then returns null at 0.
     */
    public String getPairValue(String str) {
        NullChecks.checkParameter(str, "name");
        // Names and values alternate; search names from the last one backwards.
        int size = ((ArrayList) this.target).size() - 2;
        int lastIndex = Progressions.lastElement(size, 0, -2);
        if (lastIndex <= size) {
            while (!str.equalsIgnoreCase((String) ((ArrayList) this.target).get(size))) {
                if (size == lastIndex) {
                    return null;
                }
                size -= 2;
            }
            return (String) ((ArrayList) this.target).get(size + 1);
        }
        return null;
    }
}
