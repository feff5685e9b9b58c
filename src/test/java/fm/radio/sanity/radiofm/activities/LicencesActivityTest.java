/*
 * Checks the licences list: its size, its first and last entries, and that tapping an entry starts
 * a view intent for that library's page.
 */
package fm.radio.sanity.radiofm.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import fm.radio.sanity.radiofm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LicencesActivityTest {

    @Test
    public void listsLibrariesAndTapOpensItsPage() {
        LicencesActivity activity = Robolectric.buildActivity(LicencesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.licencesListView);

        // The adapter holds 25 entries, so 24 is the last index checked below.
        assertEquals(25, list.getAdapter().getCount());
        assertEquals("Support Library AppCompat v4", list.getAdapter().getItem(0));
        assertEquals("ExoPlayer", list.getAdapter().getItem(24));

        assertEquals("Scoops", list.getAdapter().getItem(23));
        // The click goes straight to the list's item-click listener with a null view; the
        // resulting view intent is recorded by Robolectric rather than opened.
        list.performItemClick(null, 23, list.getAdapter().getItemId(23));

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://github.com/52inc/Scoops", opened.getDataString());
    }
}
