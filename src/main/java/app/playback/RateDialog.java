/*
 * Drives the star rating prompt. showRatingDialog builds a dialog around a RatingBar whose changes
 * go to RatingChangeListener, while the later and don't remind buttons come back to onClick here.
 * The package-named preferences, holding the disabled flag and the numOfAccess counter, are shared
 * with that listener, which also writes disabled.
 */
package app.playback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;

import app.callbacks.DialogCallback;
import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.MainActivity;

public final class RateDialog implements DialogInterface.OnClickListener, DialogInterface.OnDismissListener {
    public final MainActivity activity;
    public final SharedPreferences prefs;
    public final FirebaseAnalytics analytics;
    public AlertDialog dialog;
    /**
     * RatingChangeListener treats ratings below this value as bad reviews; 4 and above lead to the
     * store prompt.
     */
    public int ratingThreshold = 4;
    /**
     * When true, accepting after a good rating opens the in-app review flow instead of the store
     * page.
     */
    public boolean inAppReviewEnabled = false;

    public RateDialog(MainActivity activity) {
        this.activity = activity;
        this.prefs = activity.getSharedPreferences(activity.getPackageName(), 0);
        this.analytics = FirebaseAnalytics.getInstance(activity);
    }

    public void showRatingDialog() {
        MainActivity context = this.activity;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View rateView = LayoutInflater.from(context).inflate(R.layout.dialog_stars, null);
        RatingChangeListener listener = new RatingChangeListener(this);
        ((RatingBar) rateView.findViewById(R.id.ratingBar)).setOnRatingBarChangeListener(listener);
        // The dialog is only built and stored here, not shown. Cancelling it goes to
        // DialogCallback with kind 1, and both buttons use onClick below.
        this.dialog = builder.setView(rateView).setNegativeButton(R.string.later, this).setOnCancelListener(new DialogCallback(1, this)).setNeutralButton(R.string.dont_remind, this).create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The neutral button ("don't remind") sets the same disabled flag that a rating also sets.
        if(which == DialogInterface.BUTTON_NEUTRAL){
            Context context = this.activity;
            SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), 0);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("disabled", true);
            editor.apply();
        }
        // The negative button ("later") resets numOfAccess to 0 in the package-named
        // preferences.
        if(which == DialogInterface.BUTTON_NEGATIVE){
            SharedPreferences.Editor editor = this.prefs.edit();
            editor.putInt("numOfAccess", 0);
            editor.apply();
        }
        // Both buttons end by hiding the stored rating dialog, after their preference write has
        // been queued by apply.
        this.dialog.hide();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {}

    public static final int INITIAL_COUNT = 0;
}
