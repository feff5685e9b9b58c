package app.playback;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.measurement.D_2;

import app.async.AsyncExecutors;
import app.async.AsyncResult;
import app.async.AsyncResultSource;
import app.asyncutil.AsyncResults;
import app.errors.StatusException;
import app.handlers.CompletionHandler;
import app.listeners.ResultListener;
import app.log.AppLog;
import app.review.ReviewClient;
import app.review.ReviewRequestCallback;
import app.reviewerrors.ReviewErrorCodes;
import app.reviewservice.ReviewServiceConnection;
import app.reviewservice.ReviewServiceTask;
import app.util.views.ResourceLogger;
import fm.radio.sanity.radiofm.activities.FeedbackActivity;
import fm.radio.sanity.radiofm.activities.MainActivity;

import java.util.HashMap;
import java.util.Locale;

public final class RateDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RateDialog owner;

    public RateDialogClickListener(int kind, RateDialog owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Kind 0 accepts the store review, kind 1 declines it, kind 2 opens feedback, and any
        // other kind declines feedback.
        switch (kind) {
            case 0: {
                RateDialog rateDialog = this.owner;
                rateDialog.activity.getPackageName();
                Context context = rateDialog.activity;
                if (rateDialog.inAppReviewEnabled) {
                    AppLog.info("showRateDialog 1");
                    // Falls back to the activity when no application context is available.
                    Context paramContext = context.getApplicationContext();
                    if (paramContext == null) {
                        paramContext = context;
                    }

                    ReviewClient inAppReviewManager = new ReviewClient(paramContext);
                    D_2 reviewManager = new D_2(inAppReviewManager);
                    ReviewClient inAppReviewManager2 = (ReviewClient) reviewManager.B;
                    Object[] objArr = new Object[]{inAppReviewManager2.packageName};
                    ResourceLogger logger = ReviewClient.LOGGER;
                    logger.log("requestInAppReview (%s)", objArr);
                    ReviewServiceConnection reviewService = inAppReviewManager2.service;
                    AsyncResult task;
                    // With no review service connected, the task fails at once with status code -1
                    // and no request is sent.
                    if (reviewService == null) {
                        objArr = new Object[0];
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore", ResourceLogger.format(logger.tag, "Play Store app is either not installed or not the official version", objArr));
                        }

                        Locale locale = Locale.getDefault();
                        Integer errorCode = -1;
                        HashMap errorMessages = ReviewErrorCodes.MESSAGES;
                        Integer errorKey = -1;
                        // If MESSAGES has no entry for -1, the text after the colon is empty.
                        String errorMsg = String.format(locale, "Review Error(%d): %s", errorCode,
                                !errorMessages.containsKey(errorKey) ? ""
                                : (String) errorMessages.get(errorKey)
                                + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                                + (String) ReviewErrorCodes.LINK_NAMES.get(errorKey) + ")");

                        Status status = new Status(-1, errorMsg, null, null);
                        task = AsyncResults.failed(new StatusException(status));
                    } else {
                        AsyncResultSource taskCompletionSource = new AsyncResultSource();
                        ReviewRequestCallback manager = new ReviewRequestCallback(inAppReviewManager2, taskCompletionSource, taskCompletionSource);
                        ReviewServiceTask request = new ReviewServiceTask(reviewService, taskCompletionSource, taskCompletionSource, manager);
                        // The request runs on the review service's handler. The result arrives
                        // later through taskCompletionSource.
                        reviewService.getHandler().post(request);
                        task = taskCompletionSource.result;
                    }

                    ResultListener successListener = new ResultListener(10);
                    // Success listeners run on the main thread. The failure and completion
                    // listeners are added without an executor.
                    task.addSuccessListener(AsyncExecutors.MAIN_THREAD, successListener);
                    ResultListener failListener = new ResultListener(11);
                    task.addFailureListener(failListener);
                    CompletionHandler completeListener = new CompletionHandler(reviewManager, 12, context);
                    task.addCompleteListener(completeListener);
                } else {
                    AppUtilsKt.openStorePage(context);
                }

                // rate1 is stored as soon as the user accepts, whatever the review task later
                // reports.
                SharedPreferences sharedPreferences = context.getSharedPreferences("RATE", 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("rate1", true);
                editor.apply();
                rateDialog.analytics.a("rate_open_gp", null);
                return;
            }
            case 1:
                this.owner.analytics.a("rate_notopen_gp", null);
                return;
            case 2: {
                RateDialog rateDialog = this.owner;
                Context context = rateDialog.activity;
                MainActivity mainActivity = rateDialog.activity;
                // Starts FeedbackActivity from the activity context, so no new-task flag is
                // needed.
                Intent intent = new Intent(mainActivity, FeedbackActivity.class);
                context.startActivity(intent);
                rateDialog.analytics.a("rate_give_feed", null);
                return;
            }
            default:
                this.owner.analytics.a("rate_notgive_feed", null);
        }
    }
}
