/*
 * Walks OnboardingActivity through its three steps against the local directory server. Picking one
 * category chip enables Continue, and Continue then loads suggested stations and preselects up to
 * ten of them. The next Continue saves the selection as favourites and shows the premium step.
 * Skip then starts MainActivity and finishes the onboarding screen. The user library is emptied
 * first, so the favourites count reflects only this run.
 */
package fm.radio.sanity.radiofm.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import app.realm.FavouritesRepository;
import app.realm.UserLibrary;
import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.fragments.StationListAdapter;
import radiobrowser.StationDirectoryServer;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @Before
    public void setUp() {
        UserLibrary.empty();
    }

    @Test
    public void picksCategoriesThenAddsThePreselectedSuggestionsToFavouritesAndOffersPremiumBeforeTheMainScreen() throws Exception {
        // Each key and value returned by the server's start is set as a system property before the
        // activity is built.
        StationDirectoryServer.start().forEach(System::setProperty);
        // The host's network reaches the internet, so the suggestions come from the directory.
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity activity = controller.get();
        // With no category picked, Continue starts disabled.
        assertFalse(activity.getContinueButton().isEnabled());
        FlowLayout chips = activity.findViewById(fm.radio.sanity.radiofm.R.id.categoriesFlow);
        chips.getChildAt(0).performClick();
        assertTrue(activity.getContinueButton().isEnabled());

        activity.getContinueButton().performClick();
        // The directory's answers come on the main looper; the clock stands still meanwhile, so the
        // screen's own 8 s limit is not what ends the wait.
        for (long end = System.currentTimeMillis() + 30000; activity.getStationsLoading() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, activity.currentStep);
        assertTrue(activity.stationsData.size() > 0);
        assertTrue(activity.stationsData.get(0).getUrl().startsWith("http://streams.example/"));
        Set<String> urls = new HashSet<>();
        // Each station's stationKey must be new to the set, so no station is suggested twice.
        for (RadioData station : activity.stationsData) assertTrue(urls.add(StationListAdapter.stationKey(station)));
        // Preselection is capped at ten: with 25 suggestions 10 are selected, with 4 all 4 are.
        assertEquals(Math.min(10, activity.stationsData.size()), activity.selectedStationUrls.size());

        activity.getContinueButton().performClick();
        assertEquals(2, activity.currentStep);
        assertEquals(View.VISIBLE, activity.getPremiumStep().getVisibility());
        FavouritesRepository library = activity.getUserDataManager();
        // Moving to the premium step has already written each selected station to the repository
        // the activity uses.
        assertEquals(activity.selectedStationUrls.size(), library.getFavourites().size());

        activity.getSkipButton().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        controller.destroy();
    }
}
