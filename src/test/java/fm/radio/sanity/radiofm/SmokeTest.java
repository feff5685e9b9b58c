package fm.radio.sanity.radiofm;

import static org.junit.Assert.assertEquals;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test public void resources() {
        assertEquals("Radio FM", RuntimeEnvironment.getApplication().getString(R.string.app_name));
        assertEquals("md_grey_500", RuntimeEnvironment.getApplication().getResources().getResourceEntryName(R.color.md_grey_500));
    }
}
