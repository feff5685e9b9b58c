/*
 * Drives RateDialog on a real MainActivity: it shows the dialog, sets the stars, confirms the
 * answer dialog and checks which screen opens next. A rating below the threshold opens
 * FeedbackActivity, and one at the threshold opens the store page. Both paths set "disabled" in
 * the package-named preferences and "rate1" in the RATE preferences.
 */
package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.FeedbackActivity;
import fm.radio.sanity.radiofm.activities.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import banner.BannerServer;
import radiobrowser.StationDirectoryServer;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    private ActivityController<MainActivity> controller;

    /** The rating dialog's one host, the main screen. */
    private MainActivity main() {
        // Both servers' properties are set before the activity is set up.
        StationDirectoryServer.start().forEach(System::setProperty);
        BannerServer.start().forEach(System::setProperty);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    @After
    public void tearDown() {
        // Runs the activity down, so each test gets a fresh one from main().
        controller.pause().stop().destroy();
    }

    /**
     * Shows and displays the rating dialog, sets the stars, idles the looper so the answer dialog
     * appears, clicks its positive button and idles again so the resulting activity start is
     * recorded.
     */
    private static MainActivity rate(RateDialog rater, float stars) {
        rater.showRatingDialog();
        rater.dialog.show();
        ((RatingBar) rater.dialog.findViewById(R.id.ratingBar)).setRating(stars);
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is the answer dialog opened by the rating, not the rating dialog
        // itself.
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return rater.activity;
    }

    @Test
    public void lowRatingOpensFeedbackAndStopsTheDialog() {
        MainActivity activity = main();
        RateDialog rater = new RateDialog(activity);
        // With a threshold of 5, three stars count as low and five as high.
        rater.ratingThreshold = 5;

        rate(rater, 3);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getBoolean("disabled", false));
        assertTrue(activity.getSharedPreferences("RATE", 0).getBoolean("rate1", false));
    }

    @Test
    public void highRatingWithoutInAppReviewOpensTheStorePage() {
        MainActivity activity = main();
        RateDialog rater = new RateDialog(activity);
        rater.ratingThreshold = 5;

        rate(rater, 5);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        // Without in-app review, the store page opens through a market: URI for this package.
        assertEquals("market://details?id=" + activity.getPackageName(), next.getDataString());
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getBoolean("disabled", false));
        assertTrue(activity.getSharedPreferences("RATE", 0).getBoolean("rate1", false));
    }
}
