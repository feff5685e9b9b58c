/*
 * Preference click handler that opens a station-submission web page through AppLog.openUrl, using
 * the settings fragment's activity, and returns true to mark the click as handled.
 */
package fm.radio.sanity.radiofm.activities;

import android.preference.Preference;

import app.playback.AppUtilsKt;

public final class OpenStationSiteListener implements Preference.OnPreferenceClickListener {

    public final PrefsActivity.SettingsFragment prefsFragment;

    public OpenStationSiteListener(PrefsActivity.SettingsFragment prefsFragment) {
        this.prefsFragment = prefsFragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AppUtilsKt.openUrl(this.prefsFragment.getActivity(), "https://www.radio-browser.info/#/add");
        return true;
    }

}
