/*
 * Handles the consent-form preference: it asks the consent SDK to show the privacy-options form for
 * the fragment's activity, and ConsentErrorCallback reports an error when the form is dismissed
 * with one. The method always returns true.
 */
package fm.radio.sanity.radiofm.activities;

import android.app.Activity;
import android.preference.Preference;

import app.ui.ConsentErrorCallback;

import com.google.android.ump.UserMessagingPlatform;

public final class ConsentFormClickListener implements Preference.OnPreferenceClickListener {

    public final PrefsActivity.SettingsFragment prefsFragment;

    public ConsentFormClickListener(PrefsActivity.SettingsFragment prefsFragment) {
        this.prefsFragment = prefsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        final Activity activity = this.prefsFragment.getActivity();
        final ConsentErrorCallback callback = new ConsentErrorCallback(this);
        // The inlined SDK steps (form loaded? consent information present? retry the update?) are
        // the SDK's own showPrivacyOptionsForm.
        UserMessagingPlatform.showPrivacyOptionsForm(activity, callback);

        return true;
    }
}
