/*
 * Handles clicks on the onboarding screen, with kind choosing the button: kind 0 reloads stations,
 * kind 1 moves forward through the steps and any other kind skips the current step. It reads and
 * changes state on the OnboardingActivity it holds and logs each action to Firebase Analytics.
 * Steps run 0 for categories, 1 for stations, then any later step value, where continuing opens
 * the premium offer and skipping finishes onboarding.
 */
package app.adapter;

import android.os.Bundle;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.playback.AppUtilsKt;
import app.realm.FavouritesRepository;

import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.fragments.StationListAdapter;
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import premium.PremiumManager;

public final class OnboardingClickListener implements View.OnClickListener {
    public final int kind;
    public final OnboardingActivity activity;

    public OnboardingClickListener(OnboardingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        OnboardingActivity onboardingActivity = this.activity;
        switch (kind) {
            case 0:
                onboardingActivity.loadStations();
                return;
            case 1:
                // Step 0 logs how many tags were chosen and step 1 saves the picked stations;
                // every other step value is treated as the premium step.
                int step = onboardingActivity.currentStep;
                if (step == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("count", onboardingActivity.selectedTags.size());
                    FirebaseAnalytics firebaseAnalytics = onboardingActivity.firebaseAnalytics;
                    // firebaseAnalytics is a late-initialized property, so reading it before it is
                    // set throws here instead of quietly skipping the event.
                    if (firebaseAnalytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    firebaseAnalytics.logEvent("onboarding_categories_done", bundle);
                    onboardingActivity.showStep(1);
                } else if (step != 1) {
                    FirebaseAnalytics firebaseAnalytics = onboardingActivity.firebaseAnalytics;
                    if (firebaseAnalytics == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    firebaseAnalytics.logEvent("onboarding_premium_cta", null);
                    // The premium handler may be null, and then the click only logs the event.
                    PremiumManager premiumBillingHandler = onboardingActivity.networkMonitor;
                    if (premiumBillingHandler != null) {
                        premiumBillingHandler.show();
                    }
                } else {
                    // Keeps the stations whose key is in selectedStationUrls, in stationsData
                    // order. Matching goes through StationListAdapter.stationKey, so the set must
                    // hold keys built the same way.
                    Iterable<RadioData> iterable = onboardingActivity.stationsData;
                    Collection matches = new ArrayList();
                    for (Object element : iterable) {
                        RadioData station = (RadioData) element;
                        HashSet selectedUrls = onboardingActivity.selectedStationUrls;
                        if (selectedUrls.contains(StationListAdapter.stationKey(station))) {
                            matches.add(element);
                        }
                    }
                    Collection collection = matches;
                    // With nothing selected, no event is logged and no favourite is written, but
                    // the screen still moves to step 2.
                    if (!collection.isEmpty()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("count", collection.size());
                        FirebaseAnalytics firebaseAnalytics = onboardingActivity.firebaseAnalytics;
                        if (firebaseAnalytics == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                            throw null;
                        }
                        firebaseAnalytics.logEvent("onboarding_stations_added", bundle);
                        Iterator it = collection.iterator();
                        while (it.hasNext()) {
                            RadioData radioData = (RadioData) it.next();
                            // Each add is wrapped on its own. Any exception, including the
                            // uninitialized-property one thrown below, is reported, and the loop
                            // goes on to the next station.
                            try {
                                FavouritesRepository favouritesRepository = onboardingActivity.userDataManager;
                                if (favouritesRepository != null) {
                                    favouritesRepository.addRadioToFavourite(radioData);
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("userDataManager");
                                    throw null;
                                }
                            } catch (Exception e) {
                                AppUtilsKt.reportException(e);
                            }
                        }
                    }
                    onboardingActivity.showStep(2);
                }
                return;
            default:
                FirebaseAnalytics firebaseAnalytics = onboardingActivity.firebaseAnalytics;
                if (firebaseAnalytics == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                // The event name carries the step number, so skipping step 1 logs
                // onboarding_skip_step1. It is logged before the step changes.
                firebaseAnalytics.logEvent("onboarding_skip_step" + onboardingActivity.currentStep, null);
                // Skipping from step 0 goes to 1 and from 1 goes to 2; from any other step it ends
                // onboarding without saving stations.
                int currentStep = onboardingActivity.currentStep;
                if (currentStep == 0) {
                    onboardingActivity.showStep(1);
                    return;
                } else if (currentStep != 1) {
                    onboardingActivity.completeOnboarding();
                    return;
                } else {
                    onboardingActivity.showStep(2);
                    return;
                }
        }
    }
}
