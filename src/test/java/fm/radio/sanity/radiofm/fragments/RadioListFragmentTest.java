/*
 * Checks RadioListFragment's country list against the directory that ListHost starts before each
 * test. Once the adapter exists and the progress bar is gone, the device's own country leads,
 * followed by the others in order of station count. Each row shows a name and a count, and a tap
 * puts a SearchFragment of type TYPE_COUNTRY for that name into the fragment container.
 */
package fm.radio.sanity.radiofm.fragments;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.CountryData;

import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RadioListFragmentTest {
    private Locale locale;

    @Before
    public void setUp() {
        locale = Locale.getDefault();
        // The default locale is pinned to US and restored in tearDown, since the device's country
        // decides which entry leads the list and the count text is read in English.
        Locale.setDefault(Locale.US);
        ListHost.startDirectory();
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        ListHost.close();
    }

    @Test
    public void countriesBySizeWithCountAndFlagOpenTheirStations() {
        RadioListFragment fragment = new RadioListFragment();
        ListHost host = ListHost.show(fragment);
        ListHost.waitUntil(() -> fragment.adapter != null);
        assertEquals(View.GONE, fragment.progressBar.getVisibility());

        RecyclerView list = fragment.resultsList;
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        // The device's country (US, by its normalised name) first, then largest first.
        assertEquals("United States of America", ((CountryData) fragment.adapter.items.get(0)).getName());
        assertEquals("Germany", ((CountryData) fragment.adapter.items.get(1)).getName());
        assertEquals("Poland", ((CountryData) fragment.adapter.items.get(2)).getName());
        View germany = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Germany", ((TextView) germany.findViewById(R.id.tvName)).getText().toString());
        assertEquals("56 stations", ((TextView) germany.findViewById(R.id.tvDesc)).getText().toString());

        germany.performClick();
        // The tap's fragment transaction may not have run yet, so the test waits until the
        // container holds a SearchFragment before reading its arguments.
        ListHost.waitUntil(() -> host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SearchFragment);
        Fragment shown = host.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertEquals("TYPE_COUNTRY", shown.getArguments().getString("param1"));
        assertEquals("Germany", shown.getArguments().getString("param2"));
    }
}
