/*
 * Reacts to the splash screen's full-screen ad events and decides when the splash moves on to the
 * next activity.
 */
package app.radio.ui;

import android.os.Handler;

import fm.radio.sanity.radiofm.activities.SplashActivity;

import fullscreen.FullScreenCallback;
import fullscreen.ShowError;

import runnables.DelayedTask;

public final class SplashAdCallback extends FullScreenCallback {
    public boolean initialized;
    public final SplashActivity activity;

    public SplashAdCallback(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onAdClicked() {
    }

    @Override
    public final void onAdFailedToShow(ShowError error) {
        // The flag limits the gate deactivation to the first show failure.
        if (!this.initialized) {
            this.initialized = true;
            this.activity.startupGate.setActive(false);
        }
        SplashActivity splashActivity = this.activity;
        if (splashActivity.closeOnAdLoaded && splashActivity.needsConsent()) {
            splashActivity.startNextActivity();
        }
    }

    @Override
    public final void onAdDismissed() {
        SplashActivity splashActivity = this.activity;
        // The current ad is cleared on every dismissal, even when the conditions below keep the
        // splash in place.
        splashActivity.startupGate.currentAd = null;
        // Before moving on, any pending delayed start is removed from the handler so that queued
        // task does not run after this start.
        if (splashActivity.canStart && splashActivity.closeOnAdLoaded && splashActivity.needsConsent()) {
            Handler handler = splashActivity.handler;
            if (handler != null) {
                DelayedTask delayedStart = splashActivity.delayedStart;
                if (delayedStart != null) {
                    handler.removeCallbacks(delayedStart);
                }
            }
            splashActivity.startNextActivity();
        }
    }
}
