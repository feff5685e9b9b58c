/*
 * Checks the preference screen rows: the version summary, the links each row opens, the theme
 * picker intent, and the song history clearing, which waits for confirmation. A second test shows
 * the privacy options row only when consent reports it required. Each row's click listener is
 * called directly, and the activity it starts is read back from Robolectric's record.
 */
package fm.radio.sanity.radiofm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceCategory;

import androidx.appcompat.app.AlertDialog;

import app.realm.FavouritesRepository;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrefsActivityTest {

    /**
     * The privacy options status is static and shared by the tests, so it returns to NOT_REQUIRED
     * after each one to keep REQUIRED from leaking into the other test.
     */
    @After
    public void resetConsent() {
        UserMessagingPlatform.setPrivacyOptionsRequirementStatus(ConsentInformation.PrivacyOptionsRequirementStatus.NOT_REQUIRED);
    }

    /**
     * After setup and a looper idle, pending framework fragment transactions are flushed so that
     * settingsFragment's preferences exist for findPreference.
     */
    private static PrefsActivity open() {
        PrefsActivity activity = Robolectric.buildActivity(PrefsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getFragmentManager().executePendingTransactions();
        return activity;
    }

    /**
     * The preference's click listener is called directly, without a view. The result is the next
     * recorded activity intent, or null when the click started none; a preference without a
     * listener makes the call throw.
     */
    private static Intent click(PrefsActivity activity, String key) {
        Preference pref = activity.settingsFragment.findPreference(key);
        pref.getOnPreferenceClickListener().onPreferenceClick(pref);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void rowsShowVersionAndThemeAndOpenTheirPagesAndClearHistoryAfterConfirmation() {
        // A separate repository on the same application seeds one song, and the test later reads
        // the count through it.
        FavouritesRepository library = new FavouritesRepository(RuntimeEnvironment.getApplication());
        library.saveSpotifySong(new SpotifySongRealm().setId("song1").setTrackName("Song"));
        assertEquals(1, library.getSpotifySongs().size());

        PrefsActivity activity = open();
        PreferenceCategory about = (PreferenceCategory) activity.settingsFragment.findPreference("aboutPrefCat");
        // The version row is found as the last preference of the about category.
        Preference version = about.getPreference(about.getPreferenceCount() - 1);
        assertEquals("Version", version.getTitle().toString());
        assertEquals("1.0 (Build: 1)", version.getSummary().toString());
        // Consent says the privacy options are not required, so their row is gone.
        assertNull(activity.settingsFragment.findPreference("prefPrivacyOptions"));

        // Each click returns the activity intent that row started, and its data string or
        // component is compared.
        assertEquals("https://docs.example/privacy-policy.pdf", click(activity, "prefprivacyPolicy").getDataString());
        assertEquals("https://www.radio-browser.info/#/add", click(activity, "prefAddStation").getDataString());
        assertEquals(LicencesActivity.class.getName(), click(activity, "prefLicences").getComponent().getClassName());
        assertEquals("OLED Dark", activity.settingsFragment.findPreference("prefTheme").getSummary().toString());
        Intent picker = click(activity, "prefTheme");
        assertEquals(ScoopMySettingsActivity.class.getName(), picker.getComponent().getClassName());
        assertEquals("Theme", picker.getStringExtra("com.ftinc.scoop.intent.EXTRA_TITLE"));

        // This click starts no activity, only a confirmation dialog; the count is still 1 until
        // its positive button is pressed.
        click(activity, "prefClearSongHistory");
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(1, library.getSpotifySongs().size());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, library.getSpotifySongs().size());
        // The test's own repository instance is closed here.
        library.closeRealm();
    }

    @Test
    public void privacyOptionsRowShowsWhenRequiredAndOpensTheConsentForm() {
        UserMessagingPlatform.setPrivacyOptionsRequirementStatus(ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED);
        // The form request counter is read first, so the check below expects exactly one more
        // request.
        int before = UserMessagingPlatform.getPrivacyOptionsFormRequests();

        PrefsActivity activity = open();
        assertNotNull(activity.settingsFragment.findPreference("prefPrivacyOptions"));
        click(activity, "prefPrivacyOptions");

        assertEquals(before + 1, UserMessagingPlatform.getPrivacyOptionsFormRequests());
    }
}
