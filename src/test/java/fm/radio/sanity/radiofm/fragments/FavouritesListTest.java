/*
 * Tests the favourites list, a SearchFragment opened with TYPE_FAV and hosted in ListHost, against
 * a FavouritesRepository on the app's Realm. setUp empties the user library and opens a
 * repository. tearDown closes its Realm, then closes the host and empties the library again. radio
 * builds minimal stations, ids flattens mixed items, and row lays the RecyclerView out at a fixed
 * size so view holders exist. The main test walks one list of favourites followed by played
 * stations through starring, drag reordering, swiping and logo editing. The other two check the
 * empty state and the browse button on MainActivity.
 */
package fm.radio.sanity.radiofm.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.realm.FavouritesRepository;
import app.realm.UserLibrary;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import banner.BannerServer;

@RunWith(RobolectricTestRunner.class)
public class FavouritesListTest {
    private FavouritesRepository library;

    @Before
    public void setUp() {
        UserLibrary.empty();
        library = new FavouritesRepository(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        library.closeRealm();
        ListHost.dropLibrary();
    }

    private static RadioData radio(String id) {
        RadioData radio = new RadioData();
        radio.setId(id);
        radio.setName("Station " + id);
        radio.setUrl("http://stream/" + id);
        radio.setFavicon("");
        return radio;
    }

    private static List<String> ids(List<?> items) {
        List<String> ids = new ArrayList<>();
        for (Object item : items) {
            // String.valueOf covers items that are not stations, such as the premium entry, which
            // shows up as "premiumView".
            ids.add(item instanceof RadioData ? ((RadioData) item).getId() : String.valueOf(item));
        }
        return ids;
    }

    private static View row(SearchFragment fragment, int position) {
        RecyclerView list = fragment.recyclerView;
        // A RecyclerView under Robolectric has no view holders until it is measured and laid out;
        // 480 by 2000 is tall enough for every row used here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private SearchFragment favourites() {
        SearchFragment fragment = SearchFragment.newInstance("TYPE_FAV", "");
        ListHost.show(fragment);
        return fragment;
    }

    @Test
    public void favouritesThenPlayedStationsWithToggleReorderSwipeAndLogoEdit() {
        library.addRadioToFavourite(radio("a"));
        library.addRadioToFavourite(radio("b"));
        // a is both a favourite and played, b is a favourite only, and c is saved and played but
        // not a favourite.
        library.addRadioToPlayed(library.getRadioDataById("a"));
        library.saveRadioData(radio("c"));
        library.addRadioToPlayed(library.getRadioDataById("c"));

        SearchFragment fragment = favourites();
        // The premium row leads for a user who has not bought premium; played stations follow.
        assertEquals(Arrays.asList("premiumView", "a", "b", "c"), ids(fragment.items));
        assertEquals(View.GONE, fragment.emptyView.getVisibility());

        // The star (a heart glyph) on the played station makes it a favourite.
        ImageView star = row(fragment, 3).findViewById(R.id.btFav);
        assertNotNull(star.getDrawable());
        star.performClick();
        assertEquals(Arrays.asList("a", "b", "c"), ids(library.getFavourites()));

        // Dragging "a" below "b" is kept as the order.
        fragment.adapter.onItemMoved(1, 2);
        assertEquals(Arrays.asList("b", "a", "c"), ids(library.getFavourites()));
        // A drag across several rows in one move renumbers the stations shifted between its ends.
        fragment.adapter.onItemMoved(1, 3);
        assertEquals(Arrays.asList("a", "c", "b"), ids(library.getFavourites()));
        fragment.adapter.onItemMoved(3, 1);
        assertEquals(Arrays.asList("b", "a", "c"), ids(library.getFavourites()));

        // Swiping "a" away unmarks it.
        fragment.adapter.onItemSwiped(2);
        assertEquals(Arrays.asList("premiumView", "b", "c"), ids(fragment.items));
        assertEquals(Arrays.asList("b", "c"), ids(library.getFavourites()));

        // A long press on the logo edits its URL.
        row(fragment, 1).findViewById(R.id.appIcon).performLongClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.coverUrl)).setText("http://img.example/new.png");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive button's handler finish its save before the library is read
        // back.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://img.example/new.png", library.getRadioDataById("b").getFavicon());
    }

    @Test
    public void anEmptyLibraryShowsTheBrowsePanel() {
        SearchFragment fragment = favourites();
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        // isShown is true only if the panel and every ancestor are visible, so this checks that it
        // is really on screen.
        assertTrue(fragment.getView().findViewById(R.id.emptyFavouritesBrowse).isShown());
    }

    @Test
    public void theBrowseButtonOnTheMainScreenOpensThePopularTab() {
        ListHost.startDirectory();
        // MainActivity needs both the directory and the banner server configured before it is
        // built.
        BannerServer.start().forEach(System::setProperty);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // The library was emptied in setUp, so the list this tab shows has no stations and offers
        // the browse panel.
        main.bottomBar.setSelectedItemId(R.id.recentCard);
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment fragment = (SearchFragment) main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        fragment.getView().findViewById(R.id.emptyFavouritesBrowse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.popularCard, main.bottomBar.getSelectedItemId());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof HomeFragment);
        // MainActivity was built here, not through ListHost, so its controller must be torn down
        // here; tearDown only closes ListHost's own controller.
        controller.pause().stop().destroy();
    }
}
