/*
 * Tests that sending feedback shows a thanks toast, finishes the activity and delivers one form
 * post to the local form server. The post's fields are checked by their form keys, and the server
 * is stopped after the test.
 */
package fm.radio.sanity.radiofm.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import forms.FeedbackFormServer;

import fm.radio.sanity.radiofm.R;

import java.util.Locale;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /**
     * Stopping after each test keeps a running server from carrying over into the next test in the
     * same JVM.
     */
    @After
    public void stopServer() {
        FeedbackFormServer.stop();
    }

    @Test
    public void sendPostsTextLanguageAndVersionThenThanksAndCloses() throws Exception {
        // A US default locale makes the language field of the post read "en".
        Locale.setDefault(Locale.US);
        FeedbackFormServer.start();
        // The post count is taken first, so the new post is read at index before even if the
        // server already holds older posts.
        int before = FeedbackFormServer.posts().size();
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.etFeedback)).setText("More jazz stations, please");

        activity.findViewById(R.id.btFeedback).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.thanks_for_feedback), ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        // The post arrives asynchronously, so the list is polled every 20 ms for up to 10 s. If
        // the deadline passes with no new post, get(before) throws IndexOutOfBoundsException.
        long deadline = System.currentTimeMillis() + 10000;
        while (FeedbackFormServer.posts().size() == before && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
        }
        Map<String, String> post = FeedbackFormServer.posts().get(before);
        assertEquals("en", post.get("entry.2070229760"));
        assertEquals("1.0", post.get("entry.1921913653"));
        assertEquals("", post.get("entry.262070885"));
        assertEquals("More jazz stations, please", post.get("entry.1133767229"));
    }
}
