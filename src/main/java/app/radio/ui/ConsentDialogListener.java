/*
 * Moves the splash screen on after a consent form closes: premium users go on at once, and others
 * go on only when the startup gate already holds a loaded ad.
 */
package app.radio.ui;

import consent.FormDismissListener;

import errors.ConsentError;

import fm.radio.sanity.radiofm.activities.SplashActivity;

import logging.AppLog;

public final class ConsentDialogListener implements FormDismissListener {
    public final SplashActivity activity;

    public ConsentDialogListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onFormDismissed(ConsentError error) {
        // A non-null error takes the same path as success and is only logged.
        AppLog.debug("MyConsent " + error);
        SplashActivity splashActivity = this.activity;
        if (splashActivity.isPremium) {
            splashActivity.startNextActivity();
            return;
        }
        if (splashActivity.startupGate.loadedAd != null) {
            splashActivity.startNextActivity();
        }
    }
}
