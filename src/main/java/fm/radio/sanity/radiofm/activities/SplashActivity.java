/*
 * Runs the launch screen: it records whether the app version changed, sets up remote config,
 * billing, the premium flag, ad test devices and a consent request, then decides where the user
 * goes next. A first run shows the policy layout and waits for its start button. A returning user
 * either goes straight to the next screen or waits while a splash ad loads, with navigation
 * scheduled after six seconds. proceedAfterAd opens onboarding or MainActivity, finishes the
 * activity and then shows the cached ad if one is allowed. handler, navigateRunnable and
 * splashAdHolder are shared between these steps and released in onDestroy.
 */
package fm.radio.sanity.radiofm.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.playback.AppUtilsKt;
import app.ui.EdgeToEdge;
import app.ui.SplashAdListener;
import app.ui.SplashStepCallback;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInformation;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity;

import premium.PremiumManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ads.AdSettings;

public class SplashActivity extends AppCompatActivity {
    public static final int DEFAULT_FLAGS;
    /**
     * Created either for the first-run delayed task in onCreate or by scheduleNavigation;
     * onDestroy removes only navigateRunnable from it.
     */
    public Handler handler;
    public com.google.android.ump.ConsentInformation consentInformation;
    /**
     * Built at most once by loadSplashAd, because of its null guard, and kept even when ads are
     * blocked; proceedAfterAd takes its loaded ad.
     */
    public splash.SplashAd splashAdHolder;
    public Runnable navigateRunnable;
    /**
     * Loaded in onCreate before loadSplashAd and scheduleNavigation run, since both read it:
     * premium users get no ad and are navigated at once.
     */
    public boolean isPremium = false;
    /**
     * Set to false the first time proceedAfterAd runs while the activity is not finishing.
     */
    public boolean startPending = true;
    /**
     * Bound to this activity; loadSplashAd installs it as the splash ad's callback.
     */
    public final SplashAdListener adLoadCallback = new SplashAdListener(this);
    /**
     * Starts from AdSettings.isEnabled in onCreate and is set to true when loadSplashAd builds an
     * ad; onCreate logs it next to interstitial_strategy.
     */
    public boolean adOnLoadEnabled;
    public FirebaseRemoteConfig remoteConfig;

    static {
        DEFAULT_FLAGS = 0;
    }

    /**
     * Navigates on and then shows the cached splash ad. After finish() isFinishing() returns true,
     * so a second call does nothing.
     */
    public final void proceedAfterAd() {
        AppUtilsKt.logMessage("proceedAfterAd");
        if (!this.isFinishing()) {
            this.startPending = false;
            final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            // Before the start info has been accepted the user is still on the policy screen, so
            // nothing happens here.
            if (prefs.getBoolean("wasStartInfoShown", false)) {
                if (this.handler != null) {
                    this.handler.removeCallbacksAndMessages(null);
                }
                // openNextActivity returns true when onboarding was opened, and in that case no ad
                // is shown.
                boolean onboarding = openNextActivity();
                finish();
                if (!isPremium && !onboarding && splashAdHolder != null) {
                    if (AdSettings.isEnabled(remoteConfig)) {
                        final splash.SplashAd splashAd = splashAdHolder;
                        // blocked comes from AdRestrictions when loadSplashAd builds the holder.
                        if (!splashAd.blocked) {
                            AppUtilsKt.logMessage("splash ad " + splashAd.ad);
                            final InterstitialAd ad = splashAd.ad;
                            if (ad != null) {
                                // The reference is cleared before showing, so one loaded ad is
                                // never shown twice.
                                splashAd.ad = null;
                                ad.setFullScreenContentCallback(splashAd.callback);
                                ad.show((SplashActivity) splashAd.activity);
                            } else {
                                // No ad has loaded yet, so another request is made, this time with
                                // true.
                                splashAd.request(true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * True when consentInformation.canRequestAds() holds or isRequestLocationInEeaOrUnknown() is false.
     * onCreate requires it before it navigates or schedules anything.
     */
    public final boolean canShowAds() {
        return consentInformation.canRequestAds()
                || !ConsentInformation.getInstance(this).isRequestLocationInEeaOrUnknown();
    }


    /**
     * Builds the ad only once, for a non-premium, non-finishing activity with
     * consentInformation.canRequestAds(), ads enabled and no pending onboarding. It also needs the start info
     * already shown or show_onboarding off. For example, a first run with show_onboarding true
     * loads no ad.
     */
    public final void loadSplashAd() {
        if (this.splashAdHolder == null && !this.isPremium && !this.isFinishing() && consentInformation.canRequestAds() && AdSettings.isEnabled(this.remoteConfig)
                && !PreferenceManager.getDefaultSharedPreferences(this).getBoolean("onboardingPending", false)
                && (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("wasStartInfoShown", false)
                || !this.remoteConfig.getBoolean("show_onboarding"))) {
            adOnLoadEnabled = true;
            final splash.SplashAd splashAd = new splash.SplashAd();
            splashAd.activity = this;
            splashAd.enabled = true;
            splashAd.callback = new FullScreenContentCallback() { };
            // The holder starts idle and is requested only if it is not restricted. It is stored
            // either way, so later calls do not rebuild it.
            splashAd.idle = true;
            splashAd.blocked = appinit.AdRestrictions.isRestricted(this);
            if (!splashAd.blocked) {
                splashAd.idle = false;
                final SplashAdListener adListener = this.adLoadCallback;
                if (adListener != null) {
                    splashAd.callback = adListener;
                }
                final FullScreenContentCallback contentCallback = splashAd.callback;
                if (contentCallback != null) {
                    splashAd.callback = contentCallback;
                }
                // Starting the request here lets the ad load during the navigation delay.
                splashAd.request(false);
            }
            this.splashAdHolder = splashAd;
        }
    }

    /**
     * A premium user runs navigateRunnable at once on the calling thread. Everyone else waits
     * TimeUnit.SECONDS.toMillis(6) = 6000 ms.
     */
    public final void scheduleNavigation() {
        this.handler = new Handler();
        this.navigateRunnable = this::proceedAfterAd;
        if (this.isPremium) {
            this.navigateRunnable.run();
        } else {
            this.handler.postDelayed(this.navigateRunnable, TimeUnit.SECONDS.toMillis(6L));
        }
    }

    /**
     * Reads onboardingPending from the default preferences and returns whether OnboardingActivity,
     * rather than MainActivity, was started.
     */
    public final boolean openNextActivity() {
        boolean onboarding = false;
        if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("onboardingPending", false)) {
            // reading the field initializes OnboardingActivity's static state
            List stations = OnboardingActivity.featuredStationNames;
            startActivity(new Intent(this, OnboardingActivity.class));
            onboarding = true;
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        return onboarding;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        this.getWindow().getDecorView();
        super.onCreate(savedInstanceState);
        EdgeToEdge.enableEdgeToEdge(this, false);
        EdgeToEdge.applyInsetsToContent(this);
        // Preferences private to this activity, separate from the default preferences used for
        // wasStartInfoShown and onboardingPending.
        final SharedPreferences prefs = this.getPreferences(MODE_PRIVATE);
        final String lastVersion = prefs.getString("VERSION_KEY", "0");
        try {
            final String version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            // True whenever the stored value differs from the current versionName, including the
            // first launch, when the stored value is the default "0".
            final boolean versionChanged = !version.equals(lastVersion);
            prefs.edit().putString("VERSION_KEY", version).apply();
            AppUtilsKt.logMessage("versionChanged " + versionChanged);
        } catch (PackageManager.NameNotFoundException ex) {}

        // Fetches the consent information object once; canShowAds, loadSplashAd and the consent
        // update below all use it.
        this.consentInformation = UserMessagingPlatform.getConsentInformation(this);

        this.remoteConfig = FirebaseRemoteConfig.getInstance();
        // These XML defaults answer AdSettings.isEnabled and show_onboarding until a fetch
        // completes.
        this.remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        this.adOnLoadEnabled = AdSettings.isEnabled(this.remoteConfig);

        new PremiumManager(this, null).reconnectBilling(false);

        this.isPremium = getSharedPreferences("com.user.data", 0)
                .getBoolean("isPremium", false);

        AppUtilsKt.logMessage("closeOnAdLoaded " + this.remoteConfig.getString("interstitial_strategy") + " " + this.adOnLoadEnabled);

        // These IDs go into the MobileAds request configuration built below.
        List<String> testDevices = Arrays.asList("3D941A16ACD9B1D4A1581E3378D01224",
                "DEDD72E0AE8DF2DC0760D3A7E8EC05B8",
                "699CFACD5B7634EAAEA8EC6D92133ECC");

        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.clear();
        if (testDevices != null) {
            testDeviceIds.addAll(testDevices);
        }
        RequestConfiguration requestConfiguration = new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(requestConfiguration);

        // First run: shows the policy layout with its parent view hidden, wires the start button
        // and posts MultiTask for the view after 5000 ms.
        if (!PreferenceManager.getDefaultSharedPreferences(this).getBoolean("wasStartInfoShown", false)) {
            this.setContentView(R.layout.splash_policy_activity);
            final Button buttonStart = this.findViewById(R.id.buttonStart);
            final View view = this.findViewById(R.id.parent);
            view.setVisibility(View.GONE);
            // The policy text links the privacy policy.
            ((TextView) this.findViewById(R.id.policyText)).setMovementMethod(LinkMovementMethod.getInstance());
            buttonStart.setOnClickListener(v -> {
                PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("wasStartInfoShown", true).apply();
                if (this.remoteConfig.getBoolean("show_onboarding")) {
                    PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("onboardingPending", true).apply();
                }
                this.proceedAfterAd();
            });
            this.handler = new Handler();
            // Makes the view visible and attaches a 500 ms fade from fully transparent to opaque.
            this.handler.postDelayed(() -> {
                view.setVisibility(View.VISIBLE);
                Animation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                alphaAnimation.setDuration(500);
                view.setAnimation(alphaAnimation);
                view.animate();
            }, TimeUnit.SECONDS.toMillis(5L));
        }

        ConsentDebugSettings.Builder debugSettingsBuilder = new ConsentDebugSettings.Builder(this);
        // A debug geography outside the EEA and a single test ID are set before build().
        debugSettingsBuilder.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        debugSettingsBuilder.addTestDeviceHashedId("DEDD72E0AE8DF2DC0760D3A7E8EC05B8");
        debugSettingsBuilder.build();

        final ConsentRequestParameters params = new ConsentRequestParameters.Builder().build();
        final com.google.android.ump.ConsentInformation consentInfo = this.consentInformation;
        final SplashStepCallback successCb = new SplashStepCallback(this, 1);
        final SplashStepCallback errorCb = new SplashStepCallback(this, 2);
        consentInfo.requestConsentInfoUpdate(this, params, successCb, errorCb);
        MobileAds.initialize(this);

        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();

        FirebaseRemoteConfig finalRemoteConfig = this.remoteConfig;
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        // Applies the settings on the remote config's own executor.
        finalRemoteConfig.setConfigSettingsAsync(settings);

        // The fetch result is delivered to SplashStepCallback step 0.
        this.remoteConfig.fetch(3600L).addOnCompleteListener(this, new SplashStepCallback(this, 0));

        loadSplashAd();

        // Only a returning user who passes canShowAds moves on here. With ads disabled they go
        // straight to the next screen; otherwise the timed navigation is scheduled. In every other
        // case onCreate starts no navigation itself.
        if (canShowAds() && PreferenceManager.getDefaultSharedPreferences(this).getBoolean("wasStartInfoShown", false)) {
            if (!AdSettings.isEnabled(this.remoteConfig)) {
                openNextActivity();
                finish();
            } else {
                scheduleNavigation();
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the pending navigation so it cannot open an activity after this one is
        // destroyed.
        if (this.handler != null && this.navigateRunnable != null) {
            this.handler.removeCallbacks(this.navigateRunnable);
        }
        if (this.splashAdHolder != null) {
            // Drops the holder's link to the listener that is bound to this activity.
            this.splashAdHolder.callback = null;
        }
    }

}
