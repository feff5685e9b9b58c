/*
 * Runs one of two callbacks chosen by kind. Kind 0 refreshes the onboarding continue button and
 * returns Unit. Any other kind resolves the home fragment's host to a MainActivity, or to null.
 * CountrySelector calls a non-zero instance to find the activity that opens the country screen.
 */
package app.adapter;

import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.fragments.HomeFragment;
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity;

import host.HostActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ActivityLookup implements Function0 {
    public final int kind;
    public final Object args;

    public ActivityLookup(int kind, Object args) {
        this.kind = kind;
        this.args = args;
    }

    @Override
    public final Object invoke() {
        Object callbackActivity;
        Unit unit = Unit.INSTANCE;
        Object obj = this.args;
        // args must match kind: an OnboardingActivity for 0 and a HomeFragment otherwise, or the
        // cast throws ClassCastException.
        switch (kind) {
            case 0:
                List polishStations = OnboardingActivity.polishStations;
                ((OnboardingActivity) obj).updateContinueButton();
                return unit;
            default:
                HomeFragment homeFragment = (HomeFragment) obj;
                ExecutorService executorService = HomeFragment.EXECUTOR;
                HostActivity hostActivity = homeFragment.getHostActivity();
                // Any other host, or no host, yields null, so callers must check the result for
                // null.
                if (hostActivity instanceof MainActivity) {
                    callbackActivity = (MainActivity) hostActivity;
                } else {
                    callbackActivity = null;
                }
                return callbackActivity;
        }
    }
}
