/*
 * Preference click handler that opens the privacy policy document through AppLog.openUrl with the
 * settings fragment's activity, and returns true so the click counts as handled.
 */
package fm.radio.sanity.radiofm.activities;

import android.preference.Preference;

import app.playback.AppUtilsKt;

public final class PrivacyPolicyClickListener implements Preference.OnPreferenceClickListener {

    public final PrefsActivity.SettingsFragment prefsFragment;

    public PrivacyPolicyClickListener(PrefsActivity.SettingsFragment prefsFragment) {
        this.prefsFragment = prefsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppUtilsKt.openUrl(this.prefsFragment.getActivity(), "https://docs.example/privacy-policy.pdf");
        return true;
    }

}
