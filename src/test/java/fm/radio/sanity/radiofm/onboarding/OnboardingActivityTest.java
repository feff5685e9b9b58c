package fm.radio.sanity.radiofm.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.realm.FavouritesRepository;
import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.fragments.StationListAdapter;
import radiobrowser.StationDirectoryServer;

@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {

    @Test
    public void picksCategoriesThenAddsThePreselectedSuggestionsToFavouritesAndOffersPremiumBeforeTheMainScreen() throws Exception {
        StationDirectoryServer.start().forEach(System::setProperty);
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        assertFalse(activity.getContinueButton().isEnabled());
        FlowLayout chips = activity.findViewById(fm.radio.sanity.radiofm.R.id.categoriesFlow);
        chips.getChildAt(0).performClick();
        assertTrue(activity.getContinueButton().isEnabled());

        activity.getContinueButton().performClick();
        for (int i = 0; i < 300 && activity.getStationsLoading(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertEquals(1, activity.currentStep);
        assertTrue(activity.stationsData.size() > 0);
        Set<String> urls = new HashSet<>();
        for (RadioData station : activity.stationsData) assertTrue(urls.add(StationListAdapter.stationKey(station)));
        assertEquals(Math.min(10, activity.stationsData.size()), activity.selectedStationUrls.size());

        activity.getContinueButton().performClick();
        assertEquals(2, activity.currentStep);
        assertEquals(View.VISIBLE, activity.getPremiumStep().getVisibility());
        FavouritesRepository library = activity.getUserDataManager();
        assertEquals(activity.selectedStationUrls.size(), library.getFavourites().size());

        activity.getSkipButton().performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
