/*
 * Opens the theme picker, checks its four rows and that only the first carries the current mark.
 * Picking the last row makes it the current flavor and saves it in default preferences. The picker
 * then finishes and restarts, and the restarted instance reports the saved theme.
 */
package fm.radio.sanity.radiofm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ftinc.scoop.Scoop;

import fm.radio.sanity.radiofm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ScoopMySettingsActivityTest {

    @Test
    public void listsThemesMarksCurrentAndPickingOneMakesItCurrent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScoopMySettingsActivity.class)
                .putExtra("com.ftinc.scoop.intent.EXTRA_TITLE", "Theme");
        ScoopMySettingsActivity activity = Robolectric.buildActivity(ScoopMySettingsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // A RecyclerView creates no child rows until it is measured and laid out; the 1080 × 1920
        // size is enough for all four rows to be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        assertEquals(4, list.getChildCount());
        String[] expected = {"OLED Dark", "Blue", "Red", "Black and white"};
        for (int i = 0; i < 4; i++) {
            View row = list.getChildAt(i);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.title)).getText().toString());
            // The current theme (the first, chosen on the first run) carries the mark.
            assertEquals(i == 0 ? View.VISIBLE : View.GONE, row.findViewById(R.id.indicator).getVisibility());
        }

        // Clicking the fourth row picks the "Black and white" theme, and the idle lets any
        // follow-up work posted by the click run.
        list.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Black and white", Scoop.getInstance().getCurrentFlavor().name);
        assertEquals("Black and white", PreferenceManager.getDefaultSharedPreferences(activity)
                .getString(Scoop.PREFERENCE_FLAVOR_KEY, null));
        // The picker restarts itself so that the new theme shows.
        assertTrue(activity.isFinishing());
        // The restart is recorded by Robolectric, and building that intent shows a new instance
        // reading the saved theme.
        Intent restarted = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoopMySettingsActivity.class.getName(), restarted.getComponent().getClassName());
        ScoopMySettingsActivity next = Robolectric.buildActivity(ScoopMySettingsActivity.class, restarted).setup().get();
        assertEquals("Black and white", next.savedTheme);
    }
}
