/*
 * Checks SearchFragment's list types against the directory started before each test. open()
 * creates a fragment for a type and query, shows it in a ListHost and waits until items exist and
 * the progress bar is hidden. names() keeps only the RadioData entries, and row() lays the list
 * out so a given position has a view. The tests cover tag, text, country and language searches,
 * the paging that reaching the end triggers, the playlist handed to the player on a tap, and the
 * snackbar for an empty result.
 */
package fm.radio.sanity.radiofm.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {
    /**
     * Host of the fragment last opened, kept so a test can read the activity it started.
     */
    private ListHost host;

    @Before
    public void setUp() {
        ListHost.startDirectory();
    }

    @After
    public void tearDown() {
        ListHost.dropLibrary();
    }

    private SearchFragment open(String type, String query) {
        SearchFragment fragment = SearchFragment.newInstance(type, query);
        host = ListHost.show(fragment);
        ListHost.waitUntil(() -> fragment.items != null && fragment.progressBar.getVisibility() == View.GONE);
        return fragment;
    }

    /**
     * Only RadioData items are counted, so rows that are not stations do not change the sizes
     * asserted.
     */
    private static List<String> names(SearchFragment fragment) {
        List<String> names = new ArrayList<>();
        for (Object item : fragment.items) {
            if (item instanceof RadioData) {
                names.add(((RadioData) item).getName());
            }
        }
        return names;
    }

    private static View row(SearchFragment fragment, int position) {
        RecyclerView list = fragment.recyclerView;
        // A 4000-pixel-high layout gives views for positions far down the list, such as 48 in the
        // paging test.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void eachListTypeShowsItsStationsFromTheDirectory() {
        SearchFragment tag = open("TYPE_SEARCH_TAG", "jazz");
        assertEquals(16, names(tag).size());
        TextView name = row(tag, 0).findViewById(R.id.tvName);
        assertEquals(((RadioData) tag.items.get(0)).getName(), name.getText().toString());

        assertTrue(names(open("TYPE_SEARCH", "Berlin")).stream().allMatch(n -> n.contains("Berlin")));
        assertEquals(49, names(open("TYPE_COUNTRY", "Germany")).size()); // a page of 50, one name filtered out
        assertTrue(names(open("TYPE_SEARCH_TAG_LANGUAGE", "news")).size() > 0);
    }

    @Test
    public void scrollingToTheEndAppendsTheNextPageOnce() {
        SearchFragment fragment = open("TYPE_COUNTRY", "Germany");
        assertEquals(49, fragment.items.size());
        RecyclerView list = fragment.recyclerView;
        row(fragment, 0);
        // Scrolling to the last of the 49 rows and laying out again lets the fragment see the end
        // of the list and ask for page 1.
        list.scrollToPosition(48);
        row(fragment, 48);
        ListHost.waitUntil(() -> fragment.items.size() > 49);
        // The directory's 55 stations in Germany: page 1 adds the last 5, once each.
        assertEquals(54, fragment.items.size());
        // Distinct names equal to the size show that no station of the new page was appended
        // twice.
        assertEquals(54, names(fragment).stream().distinct().count());
        assertEquals(54, fragment.adapter.getItemCount());
        assertEquals(1, fragment.page);
    }

    @Test
    public void tappingAStationOpensThePlayerWithTheListStartingThere() {
        SearchFragment fragment = open("TYPE_SEARCH_TAG", "rock");
        RadioData tapped = (RadioData) fragment.items.get(3);
        row(fragment, 3).performClick();

        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("fm.radio.sanity.radiofm.activities.PlayerActivity", started.getComponent().getClassName());
        Playlist playlist = started.getParcelableExtra("RADIO_DATA_EXTRA");
        // The playlist holds every station of the list, not only those from the tapped row on, and
        // position 3 marks where playback starts.
        assertEquals(names(fragment).size(), playlist.getRadioDataList().size());
        assertEquals(3, playlist.getPosition());
        assertEquals(tapped.getId(), playlist.getRadioDataList().get(3).getId());
    }

    @Test
    public void aSearchWithoutResultsSaysSo() {
        SearchFragment fragment = open("TYPE_SEARCH", "no such station anywhere");
        assertEquals(0, fragment.items.size());
        // The snackbar may appear after the empty result is set, so the test waits until one is
        // found in the fragment's view tree and is shown.
        ListHost.waitUntil(() -> {
            Snackbar.SnackbarLayout bar = find(fragment.getView());
            return bar != null && bar.isShown();
        });
        TextView text = find(fragment.getView()).findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals("No results found", text.getText().toString());
    }

    /**
     * Depth-first search returning the view itself if it is a SnackbarLayout, else the first one
     * among its descendants, else null.
     */
    private static Snackbar.SnackbarLayout find(View view) {
        if (view instanceof Snackbar.SnackbarLayout) {
            return (Snackbar.SnackbarLayout) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Snackbar.SnackbarLayout found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
