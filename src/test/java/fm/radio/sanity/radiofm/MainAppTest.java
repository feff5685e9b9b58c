/*
 * Checks what the application sets up at start. It is a MainApp, it registers the "cmd" icon font
 * with Iconics, and it registers four Scoop themes, selecting the first on a first run. The test
 * then opens ScoopMySettingsActivity and compares the theme's resolved colorPrimary with the app's
 * colour resources. It does this once with the first theme and again after another theme is chosen
 * while the activity is paused.
 */
package fm.radio.sanity.radiofm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.TypedValue;

import com.ftinc.scoop.Flavor;
import com.ftinc.scoop.Scoop;
import com.mikepenz.iconics.Iconics;

import fm.radio.sanity.radiofm.activities.ScoopMySettingsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainAppTest {

    /**
     * Resolves colorPrimary through the activity theme with references followed (the true
     * argument), so value.data holds the final colour int rather than a resource id.
     */
    private static int primaryColor(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(androidx.appcompat.R.attr.colorPrimary, value, true);
        return value.data;
    }

    @Test
    public void startRegistersIconFontAndThemesAndThemedActivitiesFollowTheChoice() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApp);
        assertNotNull(Iconics.findFont(RuntimeEnvironment.getApplication(), "cmd"));

        List<String> names = new ArrayList<>();
        for (Flavor flavor : Scoop.getInstance().getFlavors()) names.add(flavor.name);
        assertEquals(Arrays.asList("OLED Dark", "Blue", "Red", "Black and white"), names);
        // The first run selects the first theme.
        assertEquals("OLED Dark", Scoop.getInstance().getCurrentFlavor().name);

        ActivityController<ScoopMySettingsActivity> controller = Robolectric.buildActivity(ScoopMySettingsActivity.class).setup();
        Activity first = controller.get();
        assertEquals(first.getColor(R.color.colorPrimary), primaryColor(first));

        // Another theme chosen while the activity is in the background: it recreates on resume.
        Scoop.getInstance().choose(Scoop.getInstance().getFlavors().get(3));
        // The theme changes between pause and resume. Idling the main looper lets the recreation
        // run, after which controller.get returns a new activity instance.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        Activity recreated = controller.get();
        assertNotSame(first, recreated);
        assertEquals(recreated.getColor(R.color.colorPrimaryBlack), primaryColor(recreated));
    }
}
