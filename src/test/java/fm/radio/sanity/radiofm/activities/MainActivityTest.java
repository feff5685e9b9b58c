package fm.radio.sanity.radiofm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;
import android.os.Looper;
import android.view.Menu;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;

import androidx.preference.PreferenceManager;

import banner.BannerServer;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.CountryData;
import fm.radio.sanity.radiofm.fragments.HomeFragment;
import fm.radio.sanity.radiofm.fragments.ListHost;
import fm.radio.sanity.radiofm.fragments.PlaybackControlsFragment;
import fm.radio.sanity.radiofm.fragments.RadioListFragment;
import fm.radio.sanity.radiofm.fragments.SearchFragment;
import radiobrowser.StationDirectoryServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    @Test
    public void bottomBarSwitchesTabsKeptOverRecreationWithDrawerMenuAndBanner() throws Exception {
        StationDirectoryServer.start().forEach(System::setProperty);
        BannerServer.start().forEach(System::setProperty);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // The remote default home_screen_variant is the categories home: its menu, opening on Home.
        Menu tabs = activity.bottomBar.getMenu();
        assertEquals(4, tabs.size());
        assertEquals(R.id.popularCard, activity.bottomBar.getSelectedItemId());
        assertTrue(shown(activity) instanceof HomeFragment);
        // The mini player sits above the bottom bar.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls) instanceof PlaybackControlsFragment);
        activity.bottomBar.setSelectedItemId(R.id.recentCard);
        assertEquals("TYPE_FAV", ((SearchFragment) shown(activity)).type);
        activity.bottomBar.setSelectedItemId(R.id.countriesCard);
        assertTrue(shown(activity) instanceof RadioListFragment);

        // The banner (not premium, show_my_banner on) shows the stand-in's default entry once its list arrives.
        View banner = activity.findViewById(R.id.banner);
        ListHost.waitUntil(() -> banner.getVisibility() == View.VISIBLE);

        // First launch asks for the notification permission.
        assertTrue(Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions)
                .contains(Manifest.permission.POST_NOTIFICATIONS));

        controller.recreate();
        activity = controller.get();
        assertEquals(R.id.countriesCard, activity.bottomBar.getSelectedItemId());
        assertTrue(shown(activity) instanceof RadioListFragment);

        // Drawer: radio section + categories, remove ads (not premium), more section + podcasts,
        // audiobooks, give stars.
        List<Long> ids = new ArrayList<>();
        for (IDrawerItem item : activity.drawerHolder.getDrawerItems()) ids.add(item.getIdentifier());
        assertEquals(7, ids.size());
        assertEquals(Arrays.asList(1L, 5L, 4L, 3L, 2L), Arrays.asList(ids.get(1), ids.get(2), ids.get(4), ids.get(5), ids.get(6)));

        // Options menu: the search item shows because the on-screen search bar is hidden.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertTrue(menu.findItem(R.id.action_search).isVisible());
        assertEquals(View.GONE, activity.findViewById(R.id.searchBar).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void theToolbarTitleNamesTheOpenedListAndBackRestoresTitleAndTabs() {
        StationDirectoryServer.start().forEach(System::setProperty);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // A genre list opened over the tabs is titled with its label from the category arrays and hides the tabs.
        activity.showLanguageFragment("TYPE_SEARCH_TAG", "hiphop", null);
        shown(activity);
        assertEquals("Hip hop", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.GONE, activity.bottomBar.getVisibility());
        // Back on the tab the app name and the tabs return.
        activity.getSupportFragmentManager().popBackStack();
        shown(activity);
        assertEquals("Radio FM", activity.getSupportActionBar().getTitle().toString());
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());

        // A country's list, added over the countries tab, is titled with the country; Back retitles.
        activity.bottomBar.setSelectedItemId(R.id.countriesCard);
        RadioListFragment countries = (RadioListFragment) shown(activity);
        ListHost.waitUntil(() -> countries.adapter != null);
        countries.resultsList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        countries.resultsList.layout(0, 0, 480, 2000);
        countries.resultsList.findViewHolderForAdapterPosition(0).itemView.performClick();
        shown(activity);
        assertEquals(((CountryData) countries.adapter.items.get(0)).getName(), activity.getSupportActionBar().getTitle().toString());
        activity.getSupportFragmentManager().popBackStack();
        shown(activity);
        assertEquals("Radio FM", activity.getSupportActionBar().getTitle().toString());
        controller.pause().stop().destroy();
    }

    /** Launches the main screen afresh and gives the title of the dialog that launch showed, or null. */
    private static String launchPrompt() {
        ShadowDialog.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        String prompt = dialog == null ? null : dialog.findViewById(R.id.ratingBar) != null ? "rating"
                : ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
        controller.pause().stop().destroy();
        return prompt;
    }

    @Test
    public void launchPromptsRatingFromTheFourthLaunchWhatsNewOnAnUpdateAndPremiumEveryFourth() {
        StationDirectoryServer.start().forEach(System::setProperty);
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        app.getSharedPreferences(app.getPackageName(), 0).edit().putInt("numOfAccess", 2).putBoolean("disabled", false).commit();
        // RATE_SHOWN keeps the second, counted rating prompt out of the way.
        app.getSharedPreferences("prefs", 0).edit().putString("VERSION_KEY", "0.9").putBoolean("RATE_SHOWN", true).commit();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("premium_dialog_2", 3).commit();

        assertEquals("What's new", launchPrompt());   // third launch, version 0.9 -> 1.0
        assertEquals("rating", launchPrompt());        // fourth launch
        app.getSharedPreferences(app.getPackageName(), 0).edit().putInt("numOfAccess", 0).commit();
        assertEquals("Go premium", launchPrompt());    // fourth count of the premium prompt
        assertEquals(null, launchPrompt());
    }
}
