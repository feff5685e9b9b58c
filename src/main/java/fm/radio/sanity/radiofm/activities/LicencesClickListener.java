/*
 * Preference click handler that opens the licences screen by starting an explicit intent to
 * LicencesActivity from the settings fragment, with the fragment's activity as the context.
 */
package fm.radio.sanity.radiofm.activities;

import android.content.Intent;
import android.preference.Preference;

public final class LicencesClickListener implements Preference.OnPreferenceClickListener {
    public final PrefsActivity.SettingsFragment fragment;

    public LicencesClickListener(PrefsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PrefsActivity.SettingsFragment fragment = this.fragment;
        fragment.startActivity(new Intent(fragment.getActivity(), LicencesActivity.class));
        // Returning true marks the click as handled.
        return true;
    }
}
