/*
 * Runs one of many unrelated deferred tasks, chosen by the integer kind. Each constructor only
 * stores up to four untyped arguments, and run() casts them according to kind, so a caller must
 * pass exactly the types that branch expects or a ClassCastException is thrown. Branches load ads,
 * call measurement service clients, store work progress, show an update dialog, post a feedback
 * form, remove a media subscription, handle a menu item and start an activity. Some branches are
 * chained: kind 2 queues a new kind 5 runner, and the four-argument constructor always builds kind
 * 6.
 */
package app.tasks2;

import C.p_2;

import F2.f_2;

import J3.A1_2;
import J3.D0_2;
import J3.G_2;
import J3.Z0_2;
import J3.e1_2;
import J3.k0_2;
import J3.u1_2;
import J3.v_2;
import J3.y1_2;

import M0.q_2;

import N4.I_2;

import V0.m_2;
import V0.n_2;

import W0.s_2;

import W6.E;
import W6.F_2;

import X0.k_2;

import X2.B_2;

import app.radio.remote.g_2;

import a7.h_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkDatabase_Impl;

import app.dispatch.b_2;

import com.google.android.gms.internal.ads.Je;
import com.google.android.gms.internal.ads.Oe;
import com.google.android.gms.internal.ads.Td;
import com.google.android.gms.internal.ads.Yn;
import com.google.android.gms.internal.ads.ac;
import com.google.android.gms.internal.ads.h3_2;
import com.google.android.gms.internal.ads.jn;
import com.google.android.gms.internal.measurement.U_2;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.alrirel.premium.R;

import feedback.FeedbackForm;

import fm.radio.sanity.radiofm.activities.MainActivity;

import j0.l_2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import m.e_2;

import q3.x_2;

import app.radio.ui.SleepTimerListener;

import update.DontRemindClickListener;
import update.InstallClickListener;
import update.UpdateChecker;
import update.UpdateInfo;

public final class TaskRunner implements Runnable {
    // Selects which task run() performs; the other fields are its arguments.
    public final int kind;
    /**
     * What subject, primary, secondary and extra hold changes with kind; subject is an ad callback
     * in kind 0 but a FeedbackForm in kind 13, so each branch's casts are the only record of the
     * expected types.
     */
    public final Object subject;
    public final Object primary;
    public final Object secondary;
    public final Object extra;

    /**
     * Stores the arguments in declaration order; extra must be a String here, while the other
     * constructors accept any Object for it.
     */
    public TaskRunner(int kind, Object subject, Object primary, Object secondary, String extra) {
        this.kind = kind;
        this.subject = subject;
        this.primary = primary;
        this.secondary = secondary;
        this.extra = extra;
    }

    @Override
    public final void run() {
        // Any kind not listed below, including negatives and values above 16, falls into the
        // default branch.
        switch (this.kind) {
            case 0:
                Yn appOpenCallback = (Yn) this.subject;
                f_2 appOpenRequest = (f_2) this.secondary;
                Context appOpenContext = (Context) this.primary;
                String appOpenAdUnit = (String) this.extra;
                // The load call sits inside try so an IllegalStateException is reported to Td
                // under the label "AppOpenAd.load" and run() returns normally; kinds 7, 10 and 11
                // repeat this with their own labels.
                try {
                    new h3_2(appOpenContext, appOpenAdUnit, appOpenRequest.a, appOpenCallback).b();
                    return;
                } catch (IllegalStateException e) {
                    Td.a(appOpenContext).c("AppOpenAd.load", e);
                    return;
                }
            case 1:
                Z0_2 triggerClient = ((k0_2) ((D0_2) this.subject).A_3).s();
                triggerClient.x();
                triggerClient.B();
                A1_2 triggerMetadata = triggerClient.R(false);
                AtomicReference atomicReference = (AtomicReference) this.primary;
                // This branch produces no value itself; the shared AtomicReference, both strings
                // and the metadata are handed to the queued e1_2 task.
                triggerClient.G(new e1_2(triggerClient, atomicReference, (String) this.extra, (String) this.secondary, triggerMetadata));
                return;
            case 2:
                U_2 bundleResult = (U_2) this.primary;
                Z0_2 bundleClient = ((AppMeasurementDynamiteService) this.subject).A.s();
                bundleClient.x();
                bundleClient.B();
                p_2 helper = bundleClient.w();
                int availability = m3.f_2.b.c(((k0_2) helper.A_3).A_3, 12451000);
                String bundleName = (String) this.extra;
                // Any nonzero availability result skips bundling, yet a0 still receives an empty
                // byte array, so the result object gets an answer on this path too.
                if (availability != 0) {
                    bundleClient.i().I.h("Not bundling data. Service unavailable or out of date");
                    bundleClient.w().a0(bundleResult, new byte[0]);
                    return;
                }
                // The new runner gets subject=client, primary=the event, extra=the bundle name,
                // secondary=the result and kind 5, which are exactly the fields the kind 5 branch
                // casts.
                bundleClient.G(new TaskRunner(bundleClient, (v_2) this.secondary, bundleName, bundleResult, 5, false));
                return;
            case 3:
                AtomicReference triggerUris = (AtomicReference) this.primary;
                // Locking the AtomicReference lets the notify() in finally wake a thread waiting
                // on that same object; notify() runs on every path, and when the service is null
                // or the call throws, the reference keeps its previous value.
                synchronized (triggerUris) {
                    Z0_2 uriClient = (Z0_2) this.subject;
                    try {
                        G_2 uriService = uriClient.D;
                        if (uriService != null) {
                            triggerUris.set(uriService.Y((A1_2) this.extra, (Bundle) this.secondary));
                            // P() is reached only after the remote call returns without throwing.
                            uriClient.P();
                        } else {
                            uriClient.i().F.h("Failed to get trigger URIs; not connected to service");
                        }
                    } catch (RemoteException e) {
                        uriClient.i().F.g(e, "Failed to get trigger URIs; remote exception");
                    } finally {
                        triggerUris.notify();
                    }
                }
                return;
            case 4:
                U_2 eventResult = (U_2) this.primary;
                Z0_2 eventClient = ((AppMeasurementDynamiteService) this.subject).A.s();
                eventClient.x();
                eventClient.B();
                A1_2 appMetadata = eventClient.R(false);
                eventClient.G(new e1_2(eventClient, (String) this.extra, (String) this.secondary, appMetadata, eventResult, 0));
                return;
            case 5:
                Z0_2 bundlingClient = (Z0_2) this.subject;
                U_2 bundlingResult = (U_2) this.secondary;
                // Starts as null so that when the service is null or the call throws, a0 in
                // finally receives null; the result is answered on every path, whereas kind 2
                // sends an empty array instead.
                byte[] bundledEvent = null;
                try {
                    G_2 bundlingService = bundlingClient.D;
                    if (bundlingService != null) {
                        bundledEvent = bundlingService.c1((v_2) this.primary, (String) this.extra);
                        bundlingClient.P();
                    } else {
                        bundlingClient.i().F.h("Discarding data. Failed to send event to service to bundle");
                    }
                } catch (RemoteException e) {
                    bundlingClient.i().F.g(e, "Failed to send event to the service to bundle");
                } finally {
                    bundlingClient.w().a0(bundlingResult, bundledEvent);
                }
                return;
            case 8:
                k_2 future = (k_2) this.secondary;
                UUID uuid = (UUID) this.primary;
                String workSpecId = uuid.toString();
                String tag = s_2.c;
                String uuidText = String.valueOf(uuid);
                M0.f_2 progress = (M0.f_2) this.extra;
                q_2.d().a(tag, "Updating progress for " + uuidText + " (" + progress + ")");
                s_2 updater = (s_2) this.subject;
                WorkDatabase workDatabase = updater.a;
                // c() is paired with k() in the finally below, so k() runs whether or not o() at
                // the end of the try was reached.
                workDatabase.c();
                try {
                    V0.p_2 workSpec = workDatabase.t().i(workSpecId);
                    if (workSpec == null) {
                        // This throw is inside the try, so the catch below logs it and hands it to
                        // future.l; a missing spec therefore fails the future instead of escaping
                        // run().
                        throw new IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.");
                    } else if (workSpec.b == 2) {
                        m_2 workProgress = new m_2(workSpecId, progress);
                        n_2 progressDao = workDatabase.s();
                        WorkDatabase progressDatabase = (WorkDatabase_Impl) progressDao.A;
                        // A second c()/k() pair on the progress DAO's database nests inside the
                        // outer pair; o() is reached only if f(workProgress) returns without
                        // throwing.
                        progressDatabase.b();
                        progressDatabase.c();
                        try {
                            ((V0.b_2) progressDao.B).f(workProgress);
                            progressDatabase.o();
                        } finally {
                            progressDatabase.k();
                        }
                    } else {
                        q_2.d().g(tag, "Ignoring setProgressAsync(...). WorkSpec (" + workSpecId + ") is not in a RUNNING state.");
                    }
                    // Reached for both the stored and the skipped case; only the catch path calls
                    // future.l instead.
                    future.k(null);
                    workDatabase.o();
                } catch (Throwable th) {
                    q_2.d().c(s_2.c, "Error updating Worker progress", th);
                    future.l(th);
                } finally {
                    workDatabase.k();
                }
                return;
            case 10:
                Yn rewardedCallback = (Yn) this.subject;
                f_2 rewardedRequest = (f_2) this.secondary;
                Context rewardedContext = (Context) this.primary;
                String rewardedAdUnit = (String) this.extra;
                try {
                    // Same reporting pattern as kind 0, under the label "RewardedAd.load".
                    new Je(rewardedContext, rewardedAdUnit).b(rewardedRequest.a, rewardedCallback);
                    return;
                } catch (IllegalStateException e) {
                    Td.a(rewardedContext).c("RewardedAd.load", e);
                    return;
                }
            case 11:
                Yn interstitialRewardCallback = (Yn) this.subject;
                f_2 interstitialRewardRequest = (f_2) this.secondary;
                Context interstitialRewardContext = (Context) this.primary;
                String interstitialRewardAdUnit = (String) this.extra;
                try {
                    // Same reporting pattern as kind 0, under the label
                    // "RewardedInterstitialAd.load".
                    new Oe(interstitialRewardContext, interstitialRewardAdUnit).b(interstitialRewardRequest.a, interstitialRewardCallback);
                    return;
                } catch (IllegalStateException e) {
                    Td.a(interstitialRewardContext).c("RewardedInterstitialAd.load", e);
                    return;
                }
            case 12:
                MainActivity activity = (MainActivity) this.primary;
                // setButton, setButton3 and setButton2 set the positive, neutral and negative
                // buttons; the install and don't-remind listeners share the same
                // SharedPreferences.Editor from secondary.
                AlertDialog dialog = new AlertDialog.Builder(activity).create();
                UpdateInfo updateInfo = (UpdateInfo) this.extra;
                dialog.setTitle(updateInfo.title);
                dialog.setMessage(updateInfo.message);
                dialog.setButton(activity.getResources().getString(R.string.install), new InstallClickListener((SharedPreferences.Editor) this.secondary, updateInfo, activity));
                dialog.setButton3(activity.getResources().getString(fm.radio.sanity.radiofm.R.string.dont_remind), new DontRemindClickListener((SharedPreferences.Editor) this.secondary, updateInfo));
                dialog.setButton2(activity.getResources().getString(fm.radio.sanity.radiofm.R.string.later), new SleepTimerListener(1, dialog));
                dialog.setIcon(((UpdateChecker) this.subject).icon);
                // Showing a dialog for a finishing activity can throw a window token error, so in
                // that case the dialog is built but never shown.
                if (!activity.isFinishing()) {
                    dialog.show();
                    return;
                }
                return;
            case 13:
                String formBody = "";
                ArrayList keys = (ArrayList) this.primary;
                FeedbackForm feedbackForm = (FeedbackForm) this.subject;
                try {
                    for (int index = 0; index < keys.size(); index++) {
                        // Keys are appended as given while values are URL-encoded as UTF-8, and
                        // every pair ends with "&"; keys [name, msg] with values [Ann, hi there]
                        // give "name=Ann&msg=hi+there&". The values list in secondary needs at
                        // least as many entries as keys, or get(index) throws.
                        formBody = formBody + ((String) keys.get(index)) + "=" + URLEncoder.encode((String) ((ArrayList) this.secondary).get(index), "UTF-8") + "&";
                    }
                } catch (UnsupportedEncodingException unused) {
                    // If encoding fails the loop stops early, and the partial body built so far is
                    // still posted below.
                    feedbackForm.success = Boolean.FALSE;
                }
                try {
                    E body = F_2.c(FeedbackForm.mediaType, formBody);
                    I_2 requestBuilder = new I_2();
                    requestBuilder.r((String) this.extra);
                    requestBuilder.j("POST", body);
                    W6.B_2 httpClient = FeedbackForm.client;
                    // The outcome is read from text: the toString() of e()'s result containing
                    // "code=40" marks failure, which matches codes 400 to 409 but not, for
                    // example, 410 or 500. success is never set true here, so otherwise it keeps
                    // its prior value.
                    if (new h_2(httpClient, requestBuilder.d()).e().toString().contains("code=40")) {
                        feedbackForm.success = Boolean.FALSE;
                        return;
                    }
                    return;
                } catch (IOException unused) {
                    feedbackForm.success = Boolean.FALSE;
                    return;
                }
            case 14:
                IBinder binder = ((Messenger) ((g_2) this.primary).B).getBinder();
                g3.E serviceImpl = (g3.E) this.subject;
                // Connections are looked up by the binder of the callback's Messenger; an unknown
                // binder only logs a warning and nothing is removed.
                j0.c_2 connection = (j0.c_2) ((l_2) serviceImpl.B).E_2.get(binder);
                String subscriptionId = (String) this.extra;
                if (connection == null) {
                    StringBuilder sb = new StringBuilder("removeSubscription for callback that isn't registered id=");
                    sb.append(subscriptionId);
                    Log.w("MBServiceCompat", sb.toString());
                    return;
                }
                HashMap subscriptions = connection.e;
                IBinder token = (IBinder) this.secondary;
                boolean removed = false;
                // A null token removes every subscription under the id. Otherwise only entries
                // whose a is the same object as token are removed, compared by identity and not
                // equals, and the id is dropped once its list is empty. With id x holding [t1,
                // t2], token t1 leaves [t2]; token t2 then removes the list and the key.
                if (token == null) {
                    if (subscriptions.remove(subscriptionId) != null) {
                        removed = true;
                    }
                } else {
                    List list = (List) subscriptions.get(subscriptionId);
                    if (list != null) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            if (token == ((N.b_2) it.next()).a) {
                                it.remove();
                                removed = true;
                            }
                        }
                        if (list.size() == 0) {
                            subscriptions.remove(subscriptionId);
                        }
                    }
                }
                // Also covers an id that was never subscribed, since removed then stays false.
                if (!removed) {
                    StringBuilder sb2 = new StringBuilder("removeSubscription called for ");
                    sb2.append(subscriptionId);
                    sb2.append(" which is not subscribed");
                    Log.w("MBServiceCompat", sb2.toString());
                }
                return;
            case 15:
                m.d_2 menuInfo = (m.d_2) this.primary;
                if (menuInfo != null) {
                    g_2 hoverCallback = (g_2) this.subject;
                    ((e_2) hoverCallback.B).Z = true;
                    menuInfo.b.c(false);
                    ((e_2) hoverCallback.B).Z = false;
                }
                m.m_2 menuItem = (m.m_2) this.extra;
                // A null menuInfo skips only the step above; the submenu call with argument 4
                // still happens whenever the item is enabled and has a submenu.
                if (menuItem.isEnabled() && menuItem.hasSubMenu()) {
                    ((m.k_2) this.secondary).q(menuItem, null, 4);
                    return;
                }
                return;
            case 16:
                Activity hostActivity = (Activity) this.primary;
                HashMap extras = (HashMap) this.subject;
                String value = (String) this.secondary;
                // Launched with request code 0, so the matching onActivityResult call sees
                // requestCode 0.
                hostActivity.startActivityForResult(V0.f_2.z((String) this.extra, value, extras), 0);
                return;
            case 6:
                String origin = (String) this.extra;
                b_2 sdk = (b_2) this.subject;
                y1_2 utils = ((u1_2) sdk.B).T();
                u1_2 measurement = (u1_2) sdk.B;
                measurement.c();
                // The event is built from name and params with the fixed string "auto" and the
                // current wall-clock time in milliseconds, then passed to m along with the
                // caller's origin from extra.
                v_2 event = utils.G((String) this.primary, (Bundle) this.secondary, "auto", System.currentTimeMillis(), false);
                x_2.h(event);
                measurement.m(event, origin);
                return;
            case 7:
                R2.b_2 interstitialCallback = (R2.b_2) this.subject;
                f_2 interstitialRequest = (f_2) this.secondary;
                Context interstitialContext = (Context) this.primary;
                String interstitialAdUnit = (String) this.extra;
                try {
                    // Unlike kinds 0, 10 and 11, the callback is an R2.b_2 and loading goes
                    // through d instead of b; failures are reported under "InterstitialAd.load".
                    new ac(interstitialContext, interstitialAdUnit).d(interstitialRequest.a, interstitialCallback);
                    return;
                } catch (IllegalStateException e) {
                    Td.a(interstitialContext).c("InterstitialAd.load", e);
                    return;
                }
            case 9:
                B_2 collector = (B_2) this.primary;
                jn source = (jn) this.extra;
                // The same source is passed twice, first with the secondary deque labelled "to"
                // and then with the subject deque labelled "of".
                collector.d(source, (ArrayDeque) this.secondary, "to");
                collector.d(source, (ArrayDeque) this.subject, "of");
                return;
            default:
                String firstText = (String) this.extra;
                String secondText = (String) this.secondary;
                Bundle bundle = (Bundle) this.subject;
                o4.e_2 hsdpClient = (o4.e_2) this.primary;
                // A null service returns without logging anything.
                try {
                    n4.g_2 hsdpService = (n4.g_2) hsdpClient.b.k;
                    if (hsdpService != null) {
                        String packageName = hsdpClient.a.getPackageName();
                        o4.d_2 listener = hsdpClient.d;
                        ((n4.e_2) hsdpService).p4(packageName, firstText, secondText, bundle, listener);
                        return;
                    }
                    return;
                } catch (DeadObjectException e) {
                    Log.e("HsdpClientImpl", "hsdpService is dead", e);
                    return;
                } catch (RemoteException e) {
                    Log.e("HsdpClientImpl", "Failed to call hsdpService.show", e);
                    return;
                }
        }
    }

    /**
     * Takes the same fields in a different order (primary, extra, secondary, subject, kind); all
     * are Object, so the compiler cannot catch a caller that swaps them.
     */
    public TaskRunner(Object primary, Object extra, Object secondary, Object subject, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.extra = extra;
        this.secondary = secondary;
        this.subject = subject;
    }

    /**
     * The boolean is not stored; it only gives this constructor a different signature from the one
     * above, where the int kind comes last. The kind 2 branch uses it.
     */
    public TaskRunner(Object subject, Object primary, Object extra, Object secondary, int kind, boolean subjectFirst) {
        this.kind = kind;
        this.subject = subject;
        this.primary = primary;
        this.extra = extra;
        this.secondary = secondary;
    }

    /**
     * Always produces kind 6, with the argument types that branch casts.
     */
    public TaskRunner(b_2 sdk, String origin, String name, Bundle params) {
        this.kind = 6;
        this.subject = sdk;
        this.extra = origin;
        this.primary = name;
        this.secondary = params;
    }
}
