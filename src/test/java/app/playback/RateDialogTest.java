package app.playback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.FeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {

    private static AppCompatActivity rate(RateDialog rater, float stars) {
        rater.showRatingDialog();
        rater.dialog.show();
        ((RatingBar) rater.dialog.findViewById(R.id.ratingBar)).setRating(stars);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog answer = (AlertDialog) ShadowDialog.getLatestDialog();
        answer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (AppCompatActivity) rater.activity;
    }

    @Test
    public void lowRatingOpensFeedbackAndStopsTheDialog() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RateDialog rater = new RateDialog(activity);
        rater.ratingThreshold = 5;

        rate(rater, 3);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getBoolean("disabled", false));
        assertTrue(activity.getSharedPreferences("RATE", 0).getBoolean("rate1", false));
    }

    @Test
    public void highRatingWithoutInAppReviewOpensTheStorePage() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RateDialog rater = new RateDialog(activity);
        rater.ratingThreshold = 5;

        rate(rater, 5);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), next.getDataString());
        assertTrue(activity.getSharedPreferences(activity.getPackageName(), 0).getBoolean("disabled", false));
        assertTrue(activity.getSharedPreferences("RATE", 0).getBoolean("rate1", false));
    }
}
