/*
 * Full-screen ad callback for SplashActivity's splash ad. On dismissal it clears the holder's
 * current ad. When the activity allows it, both dismissal and loading move the splash on through
 * proceedAfterAd.
 */
package app.ui;

import android.os.Handler;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import fm.radio.sanity.radiofm.activities.SplashActivity;

public final class SplashAdListener extends FullScreenContentCallback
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
    public final void onAdDismissedFullScreenContent()
    {
        final SplashActivity activity = this.activity;
        activity.splashAdHolder.ad = null;

        if (activity.startPending && activity.adOnLoadEnabled && activity.canShowAds())
        {
            final Handler handler = activity.handler;
            final Runnable navigateRunnable = activity.navigateRunnable;
            // The scheduled navigateRunnable is removed before proceeding, so the handler does not
            // also run it later.
            if (handler != null && navigateRunnable != null)
            {
                handler.removeCallbacks(navigateRunnable);
            }
            activity.proceedAfterAd();
        }
    }

    public final void onAdLoaded(InterstitialAd status)
    {
        final boolean adShown = this.adShown;
        final SplashActivity activity = this.activity;
        // adShown guards a one-time call: only the first onAdLoaded triggers
        // splashAdHolder.request(false).
        if (!adShown)
        {
            this.adShown = true;
            activity.splashAdHolder.request(false);
        }
        if (activity.adOnLoadEnabled && activity.canShowAds())
        {
            activity.proceedAfterAd();
        }
    }
}
