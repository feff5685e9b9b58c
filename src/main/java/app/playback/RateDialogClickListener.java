/*
 * Handles the buttons of the follow-up dialogs that RatingChangeListener opens, picked by kind.
 * Kinds 0 and 1 are yes and no after a good rating, and 2 and 3 are yes and no after a bad one.
 * Kind 0 sends the user to a review and kind 2 opens FeedbackActivity. Each kind logs its own
 * analytics event through the owning RateDialog.
 */
package app.playback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import app.media.Logger;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import fm.radio.sanity.radiofm.activities.FeedbackActivity;
import fm.radio.sanity.radiofm.activities.MainActivity;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RateDialog owner;

    public RateDialogClickListener(int kind, RateDialog owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                RateDialog rateDialog = this.owner;
                rateDialog.activity.getPackageName();
                Context context = rateDialog.activity;
                // With inAppReviewEnabled set, the Play Core review flow is used; otherwise the
                // store page is opened through AppUtilsKt.
                if (rateDialog.inAppReviewEnabled) {
                    Logger.info("RateDialog", "showRateDialog 1");
                    Context appContext = context.getApplicationContext();
                    // Falls back to the activity itself when getApplicationContext returns null.
                    if (appContext == null) {
                        appContext = context;
                    }

                    // The inlined Play Core steps are the review API's request and launch: with no
                    // Play Store connected the request fails and nothing is shown.
                    final ReviewManager reviewManager = ReviewManagerFactory.create(appContext);
                    reviewManager.requestReviewFlow()
                            .addOnSuccessListener(reviewInfo -> Logger.info("RateDialog", "review flow requested"))
                            .addOnFailureListener(e -> Logger.warn("RateDialog", "review flow failed: ", e))
                            .addOnCompleteListener(task -> {
                                if (task.isSuccessful()) {
                                    // Launching needs the ReviewInfo from a successful request, so
                                    // a failed request skips the launch and is only logged by the
                                    // failure listener.
                                    reviewManager.launchReviewFlow(rateDialog.activity, task.getResult());
                                }
                            });
                } else {
                    AppUtilsKt.openAppStore(context);
                }

                // rate1 in the RATE preferences is set whether or not the review or store page
                // actually opens, since the review request completes later.
                SharedPreferences sharedPreferences = context.getSharedPreferences("RATE", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("rate1", true);
                editor.apply();
                rateDialog.analytics.logEvent("rate_open_gp", null);
                return;
            }
            case 1:
                this.owner.analytics.logEvent("rate_notopen_gp", null);
                return;
            case 2: {
                RateDialog rateDialog = this.owner;
                Context context = rateDialog.activity;
                MainActivity mainActivity = rateDialog.activity;
                // Feedback is started from the activity, which is the same object as context, so
                // no new-task flag is needed.
                Intent intent = new Intent(mainActivity, FeedbackActivity.class);
                context.startActivity(intent);
                rateDialog.analytics.logEvent("rate_give_feed", null);
                return;
            }
            default:
                this.owner.analytics.logEvent("rate_notgive_feed", null);
        }
    }
}
