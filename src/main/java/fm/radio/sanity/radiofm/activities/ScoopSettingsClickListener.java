/*
 * Preference click handler that opens the theme settings screen. It passes the app theme string
 * resource as the screen's title extra and starts the screen from the settings fragment.
 */
package fm.radio.sanity.radiofm.activities;

import android.app.Activity;
import android.content.Intent;
import android.preference.Preference;
import android.text.TextUtils;

import fm.radio.sanity.radiofm.R;

public final class ScoopSettingsClickListener implements Preference.OnPreferenceClickListener {
    public final PrefsActivity.SettingsFragment fragment;

    public ScoopSettingsClickListener(PrefsActivity.SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        PrefsActivity.SettingsFragment fragment = this.fragment;
        Activity activity = fragment.getActivity();
        String title = fragment.getResources().getString(R.string.appTheme);
        Intent intent = new Intent(activity, ScoopMySettingsActivity.class);
        // TextUtils.isEmpty is true for null or zero-length text, so no title extra is added in
        // that case.
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra("com.ftinc.scoop.intent.EXTRA_TITLE", title);
        }
        fragment.startActivity(intent);
        // Returning false leaves the click reported as unhandled.
        return false;
    }
}
