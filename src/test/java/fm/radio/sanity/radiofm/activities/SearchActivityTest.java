/*
 * Drives the search screen from typed query to results. The local station directory is started
 * before the activity is built, so the search request has a server to reach. The test types a
 * query into the floating search bar, presses Enter, and waits on the main looper until the list
 * slot holds a SearchFragment with items. It then checks the fragment's two arguments and that
 * every result name contains the query. Teardown destroys the activity and empties the user
 * library so the next test starts clean.
 */
package fm.radio.sanity.radiofm.activities;

import static org.junit.Assert.assertEquals;

import android.view.KeyEvent;
import android.widget.EditText;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.fragments.ListHost;
import fm.radio.sanity.radiofm.fragments.SearchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private ActivityController<SearchActivity> controller;

    @After
    public void tearDown() {
        controller.destroy();
        ListHost.dropLibrary();
    }

    @Test
    public void aQueryTypedInTheSearchViewShowsItsStations() {
        ListHost.startDirectory();
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        EditText input = activity.findViewById(com.arlib.floatingsearchview.R.id.search_bar_text);
        input.setText("Berlin");
        // An Enter key-up submits the query; the search list is swapped into listFragment
        // afterwards, so the lookup below must wait for it rather than read it at once.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));

        ListHost.waitUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.listFragment) instanceof SearchFragment);
        SearchFragment list = (SearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.listFragment);
        // items stays null until the directory callback is delivered, and calling isEmpty before
        // then would throw a NullPointerException.
        ListHost.waitUntil(() -> list.items != null);
        assertEquals(false, list.items.isEmpty());
        assertEquals("TYPE_SEARCH", list.getArguments().getString("param1"));
        assertEquals("Berlin", list.getArguments().getString("param2"));
        for (Object station : list.items) {
            assertEquals(true, ((RadioData) station).getName().contains("Berlin"));
        }
    }
}
