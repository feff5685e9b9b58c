/*
 * Runs one of two zero-argument callbacks chosen by kind. Kind 0 counts down parallel onboarding
 * requests: each call decrements a shared IntRef, and the SuggestionLoader held in listener runs
 * when the count reaches zero. Any other kind finds the MainActivity through an ActivityLookup and
 * opens its language screen in country mode, passing the country string held in listener.
 */
package app.adapter;

import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.fragments.HomeFragment;
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity;

import java.util.List;
import java.util.concurrent.ExecutorService;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;

public final class CountrySelector implements Function0 {
    public final int kind;
    public final Object args;
    public final Object listener;

    public CountrySelector(Object args, int kind, Object listener) {
        this.kind = kind;
        this.args = args;
        this.listener = listener;
    }

    @Override
    public final Object invoke() {
        Ref.IntRef counter;
        Unit unit = Unit.INSTANCE;
        Object obj = this.listener;
        Object obj2 = this.args;
        switch (kind) {
            case 0:
                List polishStations = OnboardingActivity.polishStations;
                counter = (Ref.IntRef) obj2;
                // Example: with three requests pending the count goes 2, 1, 0, and only the third
                // call starts the loader; calls past zero make it negative, so the loader does not
                // run twice.
                int pending = counter.element - 1;
                counter.element = pending;
                // Builds the suggestions once the last pending request has finished
                if (pending == 0) {
                    ((SuggestionLoader) obj).invoke();
                }
                return unit;
            default:
                ExecutorService executorService = HomeFragment.EXECUTOR;
                MainActivity mainActivity = (MainActivity) ((ActivityLookup) obj2).invoke();
                // The lookup returns null when the host is not a MainActivity, and then nothing
                // opens.
                if (mainActivity != null) {
                    mainActivity.showLanguageFragment("TYPE_COUNTRY", (String) obj, "");
                }
                return unit;
        }
    }
}
