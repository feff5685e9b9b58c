/*
 * Full-screen ad callback for SplashActivity's splash ad. On dismissal it clears the holder's
 * current ad. When the activity allows it, both dismissal and loading move the splash on through
 * proceedAfterAd.
 */
package app.ui;

import android.os.Handler;

import ads.AdStatus;
import ads.FullScreenCallback;
import fm.radio.sanity.radiofm.activities.SplashActivity;
import scheduling.DelayedTask;

public final class SplashAdListener extends FullScreenCallback
{
    public final SplashActivity activity;
    public boolean adShown;

    public SplashAdListener(final SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onAdClicked()
    {

    }

    @Override
    public final void onAdDismissed()
    {
        final SplashActivity activity = this.activity;
        activity.splashAdHolder.currentAd = null;

        if (activity.startPending && activity.adOnLoadEnabled && activity.canShowAds())
        {
            final Handler handler = activity.handler;
            final DelayedTask navigateRunnable = activity.navigateRunnable;
            // The scheduled navigateRunnable is removed before proceeding, so the handler does not
            // also run it later.
            if (handler != null && navigateRunnable != null)
            {
                handler.removeCallbacks(navigateRunnable);
            }
            activity.proceedAfterAd();
        }
    }

    @Override
    public final void onAdLoaded(AdStatus status)
    {
        final boolean adShown = this.adShown;
        final SplashActivity activity = this.activity;
        // adShown guards a one-time call: only the first onAdLoaded triggers
        // splashAdHolder.load(false).
        if (!adShown)
        {
            this.adShown = true;
            activity.splashAdHolder.load(false);
        }
        if (activity.adOnLoadEnabled && activity.canShowAds())
        {
            activity.proceedAfterAd();
        }
    }
}
