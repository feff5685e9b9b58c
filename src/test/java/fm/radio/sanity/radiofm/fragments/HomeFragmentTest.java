/*
 * Tests the home screen rows with the default locale pinned to US and restored afterwards, the
 * local directory running and an empty library. rowTitles reads the section adapter's items, each
 * a Kotlin Pair whose first value is a SectionModel, and keeps the titles of non-empty sections
 * only. layOut measures and lays out a list so view holders exist. The first test seeds a
 * favourite and two played stations, sees a loading row as a skeleton, waits for every request,
 * then checks titles, the JSON cache, the continue card and a tile click. failing opens a home
 * screen that cannot reach the directory, then restarts the directory so retry or a returning
 * network can succeed.
 */
package fm.radio.sanity.radiofm.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.NetworkCapabilities;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.realm.FavouritesRepository;
import app.realm.UserLibrary;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Pair;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import radiobrowser.StationDirectoryServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private Locale locale;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        // Pinned to US so the row titles compared below come out in English.
        Locale.setDefault(Locale.US);
        ListHost.startDirectory();
        UserLibrary.empty();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        ListHost.dropLibrary();
    }

    private static List<String> rowTitles(HomeFragment home) {
        List<String> titles = new ArrayList<>();
        for (Object pair : (List<?>) home.getSectionAdapter().items) {
            SectionModel section = (SectionModel) ((Pair<?, ?>) pair).getFirst();
            if (!section.items.isEmpty()) {
                titles.add(section.title);
            }
        }
        return titles;
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    @Test
    public void rowsOfPlayedFavouriteAndDirectoryStationsAreCachedAndATilePlays() {
        FavouritesRepository library = new FavouritesRepository(RuntimeEnvironment.getApplication());
        RadioData played = new RadioData();
        played.setId("p1");
        played.setName("Played One");
        played.setUrl("http://stream/p1");
        played.setFavicon("");
        library.addRadioToFavourite(played);
        library.addRadioToPlayed(library.getRadioDataById("p1"));
        RadioData latest = new RadioData();
        latest.setId("p2");
        latest.setName("Played Two");
        latest.setUrl("http://stream/p2");
        latest.setFavicon("");
        library.saveRadioData(latest);
        library.addRadioToPlayed(library.getRadioDataById("p2"));
        // Closed before the fragment opens, so this test's own repository handle does not stay
        // open while the screen uses the library.
        library.closeRealm();

        HomeFragment home = new HomeFragment();
        ListHost host = ListHost.show(home);
        // Rows still loading pulse as skeletons.
        layOut(home.getSectionList());
        // Right after show, the row at adapter position 3 has not loaded yet, so its adapter is in
        // skeleton mode with a pulse animator running.
        SectionViewHolder loading = (SectionViewHolder) home.getSectionList().findViewHolderForAdapterPosition(3);
        assertTrue(loading.rowAdapter.showSkeleton);
        assertNotNull(loading.pulseAnimator);

        // requestCount falls to zero once every row request has answered.
        ListHost.waitUntil(() -> home.requestCount == 0);
        List<String> titles = rowTitles(home);
        assertTrue(titles.toString(), titles.containsAll(List.of("Recently played", "Favourites", "Popular", "Pop", "Rock", "Jazz")));
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "home_rows.json");
        // The cache file may be written after the rows appear, so it is waited for separately.
        ListHost.waitUntil(cache::exists);

        layOut(home.getSectionList());
        View card = home.getSectionList().findViewHolderForAdapterPosition(0).itemView;
        // The card continues the latest played station.
        assertEquals("Played Two", ((TextView) card.findViewById(R.id.continueName)).getText().toString());
        assertTrue(((com.google.android.material.chip.ChipGroup) card.findViewById(R.id.genreChips)).getChildCount() > 0);

        // Adapter position 0 is the continue card, so section i sits at 1 + i. Because rowTitles
        // drops empty sections, this holds only while every section before Rock has items.
        SectionViewHolder rock = (SectionViewHolder) home.getSectionList().findViewHolderForAdapterPosition(1 + titles.indexOf("Rock"));
        layOut(rock.rowView);
        rock.rowView.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        Playlist playlist = started.getParcelableExtra("RADIO_DATA_EXTRA");
        // Tapping the third tile starts an activity whose Playlist holds the whole row, with its
        // position set to the tapped index 2.
        assertEquals(2, playlist.getPosition());
        assertEquals(rock.section.items.get(2), playlist.getRadioDataList().get(2));
    }

    private static HomeFragment failing() {
        // An unreachable local address makes every row request fail.
        System.setProperty(StationDirectoryServer.DIRECTORY_URL_PROPERTY, "http://127.0.0.1:9/json/");
        // Deleting the cached rows means nothing from an earlier run can fill the screen, so the
        // error view must appear.
        new File(RuntimeEnvironment.getApplication().getCacheDir(), "home_rows.json").delete();
        HomeFragment home = new HomeFragment();
        ListHost.show(home);
        ListHost.waitUntil(() -> home.getErrorView().getVisibility() == View.VISIBLE);
        // startDirectory overwrites the failing address, so the retry paths below reach a working
        // server.
        ListHost.startDirectory();
        return home;
    }

    @Test
    public void failedRowsShowTheErrorViewAndReloadOnRetryOrWhenTheNetworkReturns() {
        HomeFragment home = failing();
        // The host has no validated internet connection, so the offline text is shown.
        assertEquals("You are offline", ((TextView) home.getErrorView().findViewById(R.id.homeErrorText)).getText().toString());
        home.getView().findViewById(R.id.homeRetry).performClick();
        ListHost.waitUntil(() -> rowTitles(home).contains("Rock"));

        HomeFragment again = failing();
        // Losing a network and then reporting one with VALIDATED is the sequence that makes the
        // screen reload on its own.
        again.getNetworkCallback().onLost(ShadowNetwork.newInstance(1));
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        again.getNetworkCallback().onCapabilitiesChanged(ShadowNetwork.newInstance(1), validated);
        ListHost.waitUntil(() -> rowTitles(again).contains("Rock"));
    }
}
