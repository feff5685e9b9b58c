/*
 * Resumes SplashActivity once consent handling reports back; the error is only logged and does not
 * change the path taken. Nothing happens if the activity is finishing or destroyed.
 */
package app.ui;

import android.preference.PreferenceManager;

import consent.ConsentResultListener;
import errors.ConsentError;
import fm.radio.sanity.radiofm.activities.SplashActivity;
import logging.AppLog;
import splashads.AdHolder;

public final class ConsentFormCallback implements ConsentResultListener
{
    public final SplashActivity activity;

    public ConsentFormCallback(SplashActivity splashActivity) {
        activity = splashActivity;
    }

    @Override
    public final void onConsentResult(ConsentError error) {
        AppLog.debug("MyConsent " + error);
        int i = SplashActivity.DEFAULT_FLAGS;
        if (!(activity.isFinishing() || activity.isDestroyed())) {
            activity.loadSplashAd();
            if (!activity.isPremium) {
                AdHolder splashAdHolder = activity.splashAdHolder;
                // A non-premium user with an ad holder but no loaded ad waits. The method returns
                // if navigation is already scheduled or the start info has not been shown yet, and
                // otherwise schedules navigation. Every other case proceeds at once.
                if (!(splashAdHolder == null || splashAdHolder.loadedAd != null)) {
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
