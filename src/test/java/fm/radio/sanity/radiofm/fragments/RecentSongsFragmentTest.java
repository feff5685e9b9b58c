/*
 * Checks RecentSongsFragment's song history against a realm library emptied before each test.
 * Songs saved through FavouritesRepository appear newest first with a formatted date, and a tap
 * starts an ACTION_VIEW intent for the track's web page. An empty history shows the empty panel
 * with its message. Locale and time zone are pinned to US and UTC in setUp, then restored in
 * tearDown, where the repository is also closed before the library is dropped.
 */
package fm.radio.sanity.radiofm.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.realm.FavouritesRepository;
import app.realm.UserLibrary;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RecentSongsFragmentTest {
    private FavouritesRepository library;
    private Locale locale;
    private TimeZone zone;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        zone = TimeZone.getDefault();
        Locale.setDefault(Locale.US);
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        UserLibrary.empty();
        library = new FavouritesRepository(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        TimeZone.setDefault(zone);
        library.closeRealm();
        ListHost.dropLibrary();
    }

    /**
     * Saves one song with artist "Artist " plus its id, its added date from epoch milliseconds,
     * and the id of the station it was heard on.
     */
    private void song(String id, String title, long time, String radioId) {
        library.saveSpotifySong(new SpotifySongRealm().setId(id).setTrackName(title).setArtistName("Artist " + id)
                .setAddedDate(new Date(time)).setRadioId(radioId));
    }

    @Test
    public void songHistoryNewestFirstWithDateAndATapOpensTheTrackPage() {
        RadioData station = new RadioData();
        station.setId("r1");
        station.setUrl("http://stream/r1");
        station.setFavicon("");
        // Both songs refer to station r1, which is saved first with a stream URL and an empty
        // favicon.
        library.saveRadioData(station);
        song("t1", "Older", 1_700_000_000_000L, "r1");
        // The two songs are 600000 ms, ten minutes, apart, so t2 must be the first row of a
        // newest-first list.
        song("t2", "Newer", 1_700_000_600_000L, "r1");

        RecentSongsFragment fragment = new RecentSongsFragment();
        ListHost host = ListHost.show(fragment);
        RecyclerView list = fragment.resultsList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1000);

        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Newer", ((TextView) first.findViewById(R.id.tvSongName)).getText().toString());
        // The narrow no-break space that some time formatters put before AM or PM is turned into a
        // plain space, so the expected text matches either way.
        assertEquals("11/14/23 | 10:23 PM", ((TextView) first.findViewById(R.id.tvDate)).getText().toString().replace('\u202f', ' '));
        assertFalse(fragment.emptyViewShown);

        first.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://open.spotify.com/track/t2", opened.getDataString());
    }

    @Test
    public void anEmptyHistoryShowsThePanel() {
        // Clears all songs so the fragment starts with nothing to show.
        library.deleteAllSongs();
        RecentSongsFragment fragment = new RecentSongsFragment();
        ListHost.show(fragment);
        assertTrue(fragment.emptyViewShown);
        assertEquals("No songs recognised yet", ((TextView) fragment.emptyView.findViewById(R.id.emptyText)).getText().toString());
    }
}
