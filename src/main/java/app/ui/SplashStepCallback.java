/*
 * Callbacks that move SplashActivity through consent, remote config and the splash ad.
 * onConsentReady continues straight to proceedAfterAd. requestConsentForm builds a consent form
 * from the consent SDK's internal component graph and hands it handlers that wrap a
 * ConsentFormCallback. onTaskComplete depends on step: step 0 starts remote config fetch and
 * activation, then registers a new instance with step 3 for its completion. Step 3, or any other
 * non-zero step, loads the splash ad.
 */
package app.ui;

import com.google.android.gms.internal.consent_sdk.C2_2;
import com.google.android.gms.internal.consent_sdk.D_2;
import com.google.android.gms.internal.consent_sdk.Y0_2;
import com.google.android.gms.internal.consent_sdk.f3_2;
import com.google.android.gms.internal.consent_sdk.m0_2;
import com.google.android.gms.internal.consent_sdk.y_2;

import consent.ConsentStepListener;
import consent.ConsentUpdateListener;
import fm.radio.sanity.radiofm.activities.SplashActivity;
import inject.ConsentFormFactory;
import logging.AppLog;
import providers.CompositeProvider;
import remoteconfig.ConfigActivation;
import remoteconfig.Preferences;
import taskutil.TaskUtils;
import tasks.LaunchRequest;
import tasks.MediaListener;

import java.util.Queue;

public final class SplashStepCallback implements MediaListener, ConsentUpdateListener, ConsentStepListener
{
    public final int step;
    public final SplashActivity activity;

    public SplashStepCallback(final SplashActivity splashActivity, int step)
    {
        this.step = step;
        this.activity = splashActivity;
    }

    @Override
    public void onConsentReady()
    {
        int i = SplashActivity.DEFAULT_FLAGS;
        activity.proceedAfterAd();
    }

    @Override
    public void requestConsentForm()
    {
        int i = SplashActivity.DEFAULT_FLAGS;
        SplashActivity splashActivity = activity;
        AppLog.debug("MyConsent " + splashActivity.consentInformation.getConsentStatus());
        ConsentFormCallback consentFormCallback = new ConsentFormCallback(splashActivity);
        com.google.android.gms.internal.consent_sdk.b_2 instance = com.google.android.gms.internal.consent_sdk.b_2
                .f(splashActivity);
        // When the check on instance.h reports true, no form is built and consentFormCallback is
        // called at once with a null error. Otherwise the current time in milliseconds is queued
        // on instance.g before loading starts.
        if (((Y0_2) ((f3_2) instance.h).c()).a())
        {
            consentFormCallback.onConsentResult(null);
        }
        else
        {
            ((Queue) ((y_2) ((f3_2) instance.g).c()).i.get()).add(System.currentTimeMillis());
            com.google.android.gms.internal.consent_sdk.o_2 formLoader = (com.google.android.gms.internal.consent_sdk.o_2) ((f3_2) instance.e)
                    .c();
            D_2.a();
            com.google.android.gms.internal.consent_sdk.n_2 formHandler = new com.google.android.gms.internal.consent_sdk.n_2(
                    splashActivity, consentFormCallback);
            // Both the form handler and this error handler wrap the same consentFormCallback.
            C2_2 errorHandler = new C2_2(3, consentFormCallback);
            D_2.a();
            com.google.android.gms.internal.consent_sdk.p_2 form = (com.google.android.gms.internal.consent_sdk.p_2) formLoader.c
                    .get();
            // A missing form is not thrown as an exception: it becomes an error object passed to
            // errorHandler, and nothing else is built.
            if (form == null)
            {
                errorHandler.e(new m0_2(3, "No available form can be built.").a());
            }
            else
            {
                com.google.android.gms.internal.consent_sdk.c_2 component = (com.google.android.gms.internal.consent_sdk.c_2) formLoader.a
                        .c();
                com.google.android.gms.internal.consent_sdk.b_2 graph = component.a;
                C2_2 contextProvider = (C2_2) graph.b;
                f3_2 webViewProvider = f3_2.a(new com.google.android.gms.internal.consent_sdk.e_2(contextProvider, 2));
                C2_2 formProvider = new C2_2(8, form);
                C2_2 delegateProvider = new C2_2(7);
                C2_2 contextProvider2;
                f3_2 executorProvider;
                // The composite provider reuses the graph's own providers and adds the web view
                // provider and delegateProvider. delegateProvider is still empty here and is
                // filled only after the factory exists, which closes the cycle: composite, then
                // delegate, then factory, then webViewHandler, then composite.
                CompositeProvider compositeProvider = new CompositeProvider(contextProvider2 = (C2_2) graph.b,
                        webViewProvider, (f3_2) graph.f, (com.google.android.gms.internal.consent_sdk.f_2) graph.i,
                        delegateProvider, executorProvider = (f3_2) graph.c, 9);
                com.google.android.gms.internal.consent_sdk.n_2 webViewHandler = new com.google.android.gms.internal.consent_sdk.n_2(
                        webViewProvider, compositeProvider);
                f3_2 factoryProvider = f3_2.a(new ConsentFormFactory(contextProvider2, (f3_2) graph.d, webViewProvider,
                        executorProvider, formProvider, webViewHandler, (f3_2) graph.g));
                // The delegate can be wired only once; a second assignment throws
                // IllegalStateException.
                if ((f3_2) delegateProvider.B != null)
                {
                    throw new IllegalStateException();
                }
                delegateProvider.B = factoryProvider;
                com.google.android.gms.internal.consent_sdk.k_2 consentForm = (com.google.android.gms.internal.consent_sdk.k_2) delegateProvider
                        .c();
                consentForm.n = true;
                consentForm.b(formHandler, errorHandler);
            }
        }
    }

    @Override
    public void onTaskComplete(final LaunchRequest launchRequest)
    {
        final SplashActivity splashActivity = activity;
        switch (step)
        {
            case 0:
                final int flags = SplashActivity.DEFAULT_FLAGS;
                // A failed launch request ends step 0 here: no config fetch starts and no step-3
                // callback is registered, so the splash ad is not loaded by this path.
                if (launchRequest.isSuccessful())
                {
                    final LaunchRequest[] pending = new LaunchRequest[2];
                    Preferences remoteConfig = splashActivity.remoteConfig;
                    // pending holds the fetched-config and active-config tasks. allOf waits for
                    // both, and then ConfigActivation runs on the remote config executor with the
                    // same two tasks.
                    final LaunchRequest hd = pending[0] = remoteConfig.fetchedConfigs.get();
                    final LaunchRequest hd2 = pending[1] = remoteConfig.activeConfigs.get();
                    final LaunchRequest allOf = TaskUtils.allOf(pending);
                    final ConfigActivation activation = new ConfigActivation(0, remoteConfig, hd, hd2);
                    // The completion listener is tied to the activity. Step 3 falls into the
                    // default branch below, so loadSplashAd runs once activation completes,
                    // whether or not it succeeded.
                    allOf.continueWithTask(remoteConfig.executor, activation)
                            .addOnCompleteListener(splashActivity, new SplashStepCallback(splashActivity, 3));
                }
                break;
            default:
                final int flags2 = SplashActivity.DEFAULT_FLAGS;
                splashActivity.loadSplashAd();
        }
    }
}
