/*
 * Runs the splash screen's consent and remote config steps through one callback object. A failed
 * consent info update goes straight to the next activity. A successful one either calls a
 * ConsentDialogListener at once or builds a consent form whose callbacks report back to that same
 * listener. On its own, a successful task waits for the fetched and activated config tasks and
 * then chains a RemoteConfigContinuation on the config's executor.
 */
package app.radio.ui;

import com.google.android.gms.internal.consent_sdk.C2_2;
import com.google.android.gms.internal.consent_sdk.D_2;
import com.google.android.gms.internal.consent_sdk.Y0_2;
import com.google.android.gms.internal.consent_sdk.f3_2;
import com.google.android.gms.internal.consent_sdk.m0_2;
import com.google.android.gms.internal.consent_sdk.y_2;

import consent.ConsentUpdateFailureListener;
import consent.ConsentUpdateSuccessListener;

import factory.MultiProvider;

import fm.radio.sanity.radiofm.activities.SplashActivity;

import java.util.Queue;

import logging.AppLog;

import provider.CompositeProvider;

import remoteconfig.RemoteConfig;
import remoteconfig.RemoteConfigContinuation;

import taskutil.TaskUtils;

import tasks.TaskCompleteListener;
import tasks.TaskResult;

public final class ConsentFlowCallbacks implements TaskCompleteListener, ConsentUpdateSuccessListener, ConsentUpdateFailureListener {
    public final SplashActivity activity;

    public ConsentFlowCallbacks(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public void onConsentInfoUpdateFailed() {
        // No form is tried on this path, so the app proceeds without updated consent information.
        this.activity.startNextActivity();
    }

    // Loads the consent form and shows it when consent is still required.
    @Override
    public void onConsentInfoUpdated() {
        SplashActivity splashActivity = this.activity;
        AppLog.debug("MyConsent " + splashActivity.consentInformation.getConsentStatus());
        ConsentDialogListener listener = new ConsentDialogListener(splashActivity);
        com.google.android.gms.internal.consent_sdk.b_2 component = com.google.android.gms.internal.consent_sdk.b_2.f(splashActivity);
        // When this check passes, no form is built and the listener gets a null error, so the
        // splash continues exactly as it does after a form is dismissed.
        if (((Y0_2) ((f3_2) component.h).c()).a()) {
            listener.onFormDismissed(null);
            return;
        }
        ((Queue) ((y_2) ((f3_2) component.g).c()).i.get()).add(System.currentTimeMillis());
        com.google.android.gms.internal.consent_sdk.o_2 formManager = (com.google.android.gms.internal.consent_sdk.o_2) ((f3_2) component.e)
                .c();
        D_2.a();
        com.google.android.gms.internal.consent_sdk.n_2 showCallback = new com.google.android.gms.internal.consent_sdk.n_2(splashActivity,
                listener);
        C2_2 errorCallback = new C2_2(3, listener);
        D_2.a();
        com.google.android.gms.internal.consent_sdk.p_2 formSpec = (com.google.android.gms.internal.consent_sdk.p_2) formManager.c.get();
        // Without a form spec, the error callback receives an error carrying the message above,
        // and the method returns before any form objects are made.
        if (formSpec == null) {
            errorCallback.e(new m0_2(3, "No available form can be built.").a());
            return;
        }
        com.google.android.gms.internal.consent_sdk.c_2 formComponent = (com.google.android.gms.internal.consent_sdk.c_2) formManager.a.c();
        com.google.android.gms.internal.consent_sdk.b_2 graph = formComponent.a;
        C2_2 appModule = (C2_2) graph.b;
        f3_2 webViewProvider = f3_2.a(new com.google.android.gms.internal.consent_sdk.e_2(appModule, 2));
        C2_2 specModule = new C2_2(8, formSpec);
        C2_2 formProviderHolder = new C2_2(7);
        C2_2 module;
        f3_2 executorProvider;
        MultiProvider pageProvider = new MultiProvider(module = (C2_2) graph.b, webViewProvider, (f3_2) graph.f,
                (com.google.android.gms.internal.consent_sdk.f_2) graph.i, formProviderHolder, executorProvider = (f3_2) graph.c, 9);
        com.google.android.gms.internal.consent_sdk.n_2 pageCallback = new com.google.android.gms.internal.consent_sdk.n_2(webViewProvider,
                pageProvider);
        f3_2 formFactory = f3_2.a(new CompositeProvider(module, (f3_2) graph.d, webViewProvider, executorProvider, specModule,
                pageCallback, (f3_2) graph.g));
        // The holder must be empty before its factory is set, and a second assignment throws
        // IllegalStateException; the holder is created just above, so it is wired once.
        if ((f3_2) formProviderHolder.B != null) {
            throw new IllegalStateException();
        }
        formProviderHolder.B = formFactory;
        // Reads the form from the holder that was just given its factory, so this line must follow
        // the assignment above.
        com.google.android.gms.internal.consent_sdk.k_2 form = (com.google.android.gms.internal.consent_sdk.k_2) formProviderHolder.c();
        form.n = true;
        // Both callbacks were built with the same listener, so a shown form and a failed one both
        // end in onFormDismissed.
        form.b(showCallback, errorCallback);
    }

    @Override
    public void onComplete(TaskResult task) {
        SplashActivity splashActivity = this.activity;
        // A failed task is ignored: nothing is fetched or activated, and no next step starts from
        // here.
        if (task.isSuccessful()) {
            TaskResult[] tasks = new TaskResult[2];
            RemoteConfig remoteConfig = splashActivity.remoteConfig;
            // Each config task is kept in a local and also placed in the array that is passed to
            // whenAllComplete.
            TaskResult fetchedTask = tasks[0] = remoteConfig.fetchedConfigs.get();
            TaskResult activatedTask = tasks[1] = remoteConfig.activatedConfigs.get();
            TaskResult allTasks = TaskUtils.whenAllComplete(tasks);
            RemoteConfigContinuation continuation = new RemoteConfigContinuation(0, remoteConfig, fetchedTask, activatedTask);
            // The continuation receives both tasks directly, so it can inspect each one after the
            // combined task finishes.
            allTasks.continueWithTask(remoteConfig.executor, continuation);
        }
    }
}
