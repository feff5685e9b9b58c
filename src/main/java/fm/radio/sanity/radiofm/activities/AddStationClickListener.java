/*
 * Preference click handler that opens a fixed web address for adding a station, using the settings
 * fragment's activity as the context.
 */
package fm.radio.sanity.radiofm.activities;

import android.preference.Preference;

import app.playback.AppUtilsKt;

public final class AddStationClickListener implements Preference.OnPreferenceClickListener {
    public final PrefsActivity.SettingsFragment fragment;

    public AddStationClickListener(PrefsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppUtilsKt.openUrl(this.fragment.getActivity(), "https://www.radio-browser.info/#/add");
        // Returning true reports the click as handled.
        return true;
    }
}
