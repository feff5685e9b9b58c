/*
 * Hosts a settings screen, inflated from XML, inside an activity that has playback controls. The
 * activity puts a SettingsFragment in place of its whole content view. The fragment adds a version
 * row and wires click listeners to rows found by key. It removes rows that should not show and
 * reads the current theme name from the hosting PrefsActivity. It listens for preference changes
 * only between onResume and onPause.
 */
package fm.radio.sanity.radiofm.activities;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.view.View;

import app.ui.PlaybackControlsActivity;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import fm.radio.sanity.radiofm.R;

public class PrefsActivity extends PlaybackControlsActivity {

    public static class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
        public SettingsFragment() {}

        /**
         * The int argument is ignored, so this constructor behaves exactly like the no-argument
         * one.
         */
        public SettingsFragment(int i) {}

        @Override
        public final void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // This must run before any findPreference call. Otherwise the lookups return null, and
            // the chained setOnPreferenceClickListener calls would throw.
            addPreferencesFromResource(R.xml.app_preferences);

            PackageManager manager = getActivity().getPackageManager();
            PackageInfo info;

            try {
                info = manager.getPackageInfo(getActivity().getPackageName(), 0);

                PreferenceCategory category = (PreferenceCategory) findPreference("aboutPrefCat");
                Preference pref = new Preference(getActivity());
                pref.setTitle(R.string.version);
                // A versionName of "2.1" and a versionCode of 42 give the summary "2.1 (Build:
                // 42)".
                String version = info.versionName + " (Build: " + info.versionCode + ")";
                pref.setSummary(version);

                category.addPreference(pref);

            } catch (PackageManager.NameNotFoundException e) {
                // If the package lookup fails, only the version row is skipped. The rest of the
                // setup still runs.
                e.printStackTrace();
            }

            final Preference privacyPolicyPreference = findPreference("prefprivacyPolicy");
            privacyPolicyPreference.setOnPreferenceClickListener(new PrivacyPolicyClickListener(this));

            Preference privacyOptionsPreference = findPreference("prefPrivacyOptions");
            // The privacy options row is kept and made clickable only when the consent SDK says
            // the privacy options are required. Otherwise it is removed from aboutPrefCat.
            if (UserMessagingPlatform.getConsentInformation(getActivity()).getPrivacyOptionsRequirementStatus() != ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED) {
                PreferenceCategory category = (PreferenceCategory) findPreference("aboutPrefCat");
                category.removePreference(privacyOptionsPreference);
            } else {
                privacyOptionsPreference.setOnPreferenceClickListener(new ConsentFormClickListener(this));
            }

            Preference licencesPreference = findPreference("prefLicences");

            licencesPreference.setOnPreferenceClickListener(new LicencesClickListener(this));

            Preference legacyHomePreference = findPreference("prefHomeV2");

            PreferenceScreen prefScreen = getPreferenceScreen();

            // This cast assumes the screen's first child is a PreferenceCategory. The legacy row
            // is removed only if it sits directly in that category.
            PreferenceCategory uiPrefCategory = (PreferenceCategory) prefScreen.getPreference(0);

            if (legacyHomePreference != null)
                uiPrefCategory.removePreference(legacyHomePreference);

            Preference openStationSite = findPreference("prefAddStation");
            openStationSite.setOnPreferenceClickListener(new OpenStationSiteListener(this));

            Preference themePreference = findPreference("prefTheme");
            // The cast requires the fragment to be attached to a PrefsActivity, and the summary
            // shows whatever savedTheme holds when the fragment is created.
            themePreference.setSummary(((PrefsActivity) getActivity()).savedTheme);
            themePreference.setOnPreferenceClickListener(new ScoopSettingsClickListener(this));

            findPreference("prefClearSongHistory").setOnPreferenceClickListener(new ClearHistoryClickListener(this));
        }

        @Override
        public final void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            view.setFitsSystemWindows(true);
        }

        @Override
        public final void onPause() {
            // Unregistering here pairs with the registration in onResume, so the listener is never
            // left attached after the fragment stops being visible.
            getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
            super.onPause();
        }

        @Override
        public final void onResume() {
            super.onResume();
            getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
        }

        @Override
        public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

        }
    }

    public SettingsFragment settingsFragment;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        settingsFragment = new SettingsFragment(0);

        // Replacing android.R.id.content makes the fragment fill the window. The field keeps a
        // reference to the instance that was committed.
        getFragmentManager().beginTransaction().replace(android.R.id.content, settingsFragment).commit();
    }
}
