/*
 * Callbacks that move SplashActivity through consent, remote config and the splash ad.
 * A failed consent update continues straight to proceedAfterAd. A successful one loads and shows
 * the consent form if one is required, with a ConsentFormCallback for its end. onComplete depends
 * on step: step 0 (the fetch) activates the fetched config, then registers a new instance with
 * step 3 for its completion. Step 3, or any other non-zero step, loads the splash ad.
 */
package app.ui;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import app.playback.AppUtilsKt;
import fm.radio.sanity.radiofm.activities.SplashActivity;

public final class SplashStepCallback implements OnCompleteListener, ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener
{
    public final int step;
    public final SplashActivity activity;

    public SplashStepCallback(final SplashActivity splashActivity, int step)
    {
        this.step = step;
        this.activity = splashActivity;
    }

    @Override
    public void onConsentInfoUpdateFailure(FormError error)
    {
        activity.proceedAfterAd();
    }

    @Override
    public void onConsentInfoUpdateSuccess()
    {
        SplashActivity splashActivity = activity;
        AppUtilsKt.logMessage("MyConsent " + splashActivity.consentInformation.getConsentStatus());
        ConsentFormCallback consentFormCallback = new ConsentFormCallback(splashActivity);
        // When no form is required the callback is called at once with a null error; otherwise
        // the form is loaded and shown, and the callback runs when it is dismissed.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(splashActivity, consentFormCallback);
    }

    @Override
    public void onComplete(final Task launchRequest)
    {
        final SplashActivity splashActivity = activity;
        switch (step)
        {
            case 0:
                // A failed launch request ends step 0 here: no config fetch starts and no step-3
                // callback is registered, so the splash ad is not loaded by this path.
                if (launchRequest.isSuccessful())
                {
                    FirebaseRemoteConfig remoteConfig = splashActivity.remoteConfig;
                    // The completion listener is tied to the activity. Step 3 falls into the
                    // default branch below, so loadSplashAd runs once activation completes,
                    // whether or not it succeeded.
                    remoteConfig.activate()
                            .addOnCompleteListener(splashActivity, new SplashStepCallback(splashActivity, 3));
                }
                break;
            default:
                splashActivity.loadSplashAd();
        }
    }
}
