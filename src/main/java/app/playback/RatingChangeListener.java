/*
 * Turns a star rating into a follow-up dialog. Ratings under the RateDialog's threshold ask
 * whether to give feedback, and others ask whether to rate on the store; each answer is handled by
 * a RateDialogClickListener. Either way, the rating prompt is then disabled in the package-named
 * preferences and the rating dialog is dismissed.
 */
package app.playback;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.RatingBar;

import androidx.appcompat.app.AlertDialog;

import fm.radio.sanity.radiofm.R;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final RateDialog owner;

    public RatingChangeListener(RateDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        RateDialog rateDialog = this.owner;
        Log.d("f", "Rating changed : " + rating);
        // A RatingBar rating is not negative, so this holds for every rating below
        // ratingThreshold, zero included. With the default 4, ratings of 3.5 and 0 take this
        // branch and 4.0 takes the other.
        if ((ratingBar.getRating() < rateDialog.ratingThreshold && ratingBar.getRating() > 0.0f) || ratingBar.getRating() == 0.0f) {
            rateDialog.analytics.logEvent("rate_bad_review", null);
            AlertDialog.Builder builder = new AlertDialog.Builder(rateDialog.activity);
            builder.setMessage(R.string.rate_text2);
            RateDialogClickListener yesListener = new RateDialogClickListener(2, rateDialog);
            builder.setPositiveButton(R.string.yes, yesListener);
            RateDialogClickListener noListener = new RateDialogClickListener(3, rateDialog);
            builder.setNegativeButton(R.string.no, noListener);
            builder.setOnDismissListener(rateDialog);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            Context context = rateDialog.activity;
            SharedPreferences sharedPreferences = context.getSharedPreferences("RATE", 0);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // Only the bad-review path writes rate1 here; on the good path it is written when the
            // user accepts, in RateDialogClickListener kind 0.
            edit.putBoolean("rate1", true);
            edit.apply();
        } else {
            rateDialog.analytics.logEvent("rate_good_review", null);
            AlertDialog.Builder builder = new AlertDialog.Builder(rateDialog.activity);
            builder.setMessage(R.string.rate_on_gp);
            RateDialogClickListener yesListener = new RateDialogClickListener(0, rateDialog);
            builder.setPositiveButton(R.string.yes, yesListener);
            RateDialogClickListener noListener = new RateDialogClickListener(1, rateDialog);
            builder.setNegativeButton(R.string.no, noListener);
            builder.setOnDismissListener(rateDialog);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        }
        Context context = rateDialog.activity;
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), 0);
        SharedPreferences.Editor edit = preferences.edit();
        edit.putBoolean("disabled", true);
        edit.apply();
        // rateDialog.dialog must already have been built by showRatingDialog, or this throws a
        // NullPointerException.
        rateDialog.dialog.dismiss();
    }
}
