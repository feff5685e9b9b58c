/*
 * Handles the consent-form preference. It gets the form and consent information from the consent
 * SDK for the fragment's activity and picks one of several outcomes. Status codes 0 to 3 are
 * posted to ConsentErrorCallback through D_2.a. When form data is present the form is shown
 * directly. Otherwise it may start one retry of the consent request, reusing the parameters that
 * SplashActivity stored. The method always returns true.
 */
package fm.radio.sanity.radiofm.activities;

import consenttask.ConsentRequestTask;

import android.app.Activity;
import android.preference.Preference;
import android.util.Log;

import app.ui.ConsentErrorCallback;

import com.google.android.gms.internal.consent_sdk.B0_2;
import com.google.android.gms.internal.consent_sdk.C_2;
import com.google.android.gms.internal.consent_sdk.D_2;
import com.google.android.gms.internal.consent_sdk.Y0_2;
import com.google.android.gms.internal.consent_sdk.f3_2;
import com.google.android.gms.internal.consent_sdk.h_2;
import com.google.android.gms.internal.consent_sdk.k_2;
import com.google.android.gms.internal.consent_sdk.m_2;

public final class ConsentFormClickListener implements Preference.OnPreferenceClickListener {

    public final PrefsActivity.SettingsFragment prefsFragment;

    public ConsentFormClickListener(PrefsActivity.SettingsFragment prefsFragment) {
        this.prefsFragment = prefsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        final Activity activity = this.prefsFragment.getActivity();
        final ConsentErrorCallback callback = new ConsentErrorCallback(this);
        final com.google.android.gms.internal.consent_sdk.o_2 form = (com.google.android.gms.internal.consent_sdk.o_2) ((f3_2) com.google.android.gms.internal.consent_sdk.b_2.f(activity).e).c();
        form.getClass();
        D_2.a();
        final Y0_2 consentInformation = (Y0_2) ((f3_2) com.google.android.gms.internal.consent_sdk.b_2.f(activity).h).c();
        // Code 0 is posted when no consent information exists.
        if (consentInformation == null) {
            D_2.a.post(new m_2(callback, 0));
        } else if (consentInformation.c.c.get() != null || consentInformation.b() == 2) {
            if (consentInformation.b() == 2) {
                D_2.a.post(new m_2(callback, 2));
            } else {
                final k_2 formData = (k_2) form.d.get();
                // Form data that has not loaded yet posts code 3 instead of showing anything.
                if (formData == null) {
                    D_2.a.post(new m_2(callback, 3));
                } else {
                    formData.a(activity, callback);
                    // After showing the form, h_2 runs on the form's executor.
                    form.b.execute(new h_2(1, form));
                }
            }
        } else {
            // Code 1 is always posted first. After that, a retry starts only when c() is true and
            // no retry is already flagged.
            D_2.a.post(new m_2(callback, 1));
            boolean retryInProgress;
            if (consentInformation.c()) {
                // h is read and then set under lock e in two separate blocks.
                synchronized (consentInformation.e) {
                    retryInProgress = consentInformation.h;
                }
                if (!retryInProgress) {
                    synchronized (consentInformation.e) {
                        consentInformation.h = true;
                    }
                    // Reuses the parameters SplashActivity stored in i, with two B0_2 listeners
                    // bound to the same consent information.
                    final androidx.emoji2.text.g requirements = consentInformation.i;
                    final B0_2 listener = new B0_2(consentInformation);
                    final B0_2 otherListener = new B0_2(consentInformation);
                    final com.google.android.gms.internal.consent_sdk.b_2 sdk = consentInformation.b;
                    sdk.getClass();
                    ((C_2) sdk.c).execute(new ConsentRequestTask(sdk, activity, requirements, listener, otherListener));
                    return true;
                }
            }

            // Reached when c() is false or a retry is already flagged, and logs both values.
            final boolean updateCalled = consentInformation.c();
            synchronized (consentInformation.e) {
                retryInProgress = consentInformation.h;
            }

            Log.w("UserMessagingPlatform", "Retry request is not executed. consentInfoUpdateHasBeenCalled=" + updateCalled + ", retryRequestIsInProgress=" + retryInProgress);
        }

        return true;
    }
}
