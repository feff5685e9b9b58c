/*
 * Resumes SplashActivity once consent handling reports back; the error is only logged and does not
 * change the path taken. Nothing happens if the activity is finishing or destroyed.
 */
package app.ui;

import android.preference.PreferenceManager;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;

import app.playback.AppUtilsKt;
import fm.radio.sanity.radiofm.activities.SplashActivity;
import splash.SplashAd;

public final class ConsentFormCallback implements ConsentForm.OnConsentFormDismissedListener
{
    public final SplashActivity activity;

    public ConsentFormCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void onConsentFormDismissed(FormError error) {
        AppUtilsKt.logMessage("MyConsent " + error);
        if (!(activity.isFinishing() || activity.isDestroyed())) {
            activity.loadSplashAd();
            if (!activity.isPremium) {
                SplashAd splashAdHolder = activity.splashAdHolder;
                // A non-premium user with an ad holder but no loaded ad waits. The method returns
                // if navigation is already scheduled or the start info has not been shown yet, and
                // otherwise schedules navigation. Every other case proceeds at once.
                if (!(splashAdHolder == null || splashAdHolder.ad != null)) {
                    if (activity.navigateRunnable != null || !PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("wasStartInfoShown", false)) {
                        return;
                    }
                    activity.scheduleNavigation();
                    return;
                }
            }
            activity.proceedAfterAd();
        }
    }
}
