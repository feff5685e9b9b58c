package splash;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.playback.AppUtilsKt;
import app.ui.SplashAdListener;

/**
 * The splash (interstitial) ad SplashActivity loads while it waits: request starts a load; a loaded
 * ad is kept in ad and reported to the activity's SplashAdListener, or shown at once when the
 * request asked for it. idle is true while no load is running.
 */
public class SplashAd {
    public static final String AD_UNIT_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
    public Activity activity;
    public boolean enabled;
    public FullScreenContentCallback callback;
    public boolean idle;
    public boolean blocked;
    public InterstitialAd ad;

    public void request(final boolean showWhenLoaded) {
        if (!enabled || blocked || activity == null) {
            return;
        }
        idle = false;
        InterstitialAd.load(activity, AD_UNIT_ID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd loaded) {
                idle = true;
                ad = loaded;
                if (showWhenLoaded) {
                    ad = null;
                    loaded.setFullScreenContentCallback(callback);
                    loaded.show(activity);
                } else if (callback instanceof SplashAdListener) {
                    ((SplashAdListener) callback).onAdLoaded(loaded);
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                idle = true;
                AppUtilsKt.logMessage("splash ad not loaded: " + error);
            }
        });
    }
}
