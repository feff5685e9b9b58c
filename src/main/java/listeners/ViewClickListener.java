/*
 * Click actions of the feedback and theme-picker screens (missing from the first commit under this name, which
 * FeedbackActivity and ScoopMySettingsActivity use). The bodies are the app kinds of the merged
 * app/util/views/ClickHandler, whose kinds 2 and 3 are this class's 3 and 4, moved here; run() holds the form
 * submit of app/ui/MultiTask kind 0 (the twin of app/tasks/TaskRunnable kind 25), moved here too.
 * Kind 3: FeedbackActivity's send button. Kind 4: ScoopMySettingsActivity's toolbar navigation (finish).
 */
package listeners;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceCategory;
import android.view.View;
import android.widget.Toast;

import feedback.FeedbackForm;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.FeedbackActivity;
import fm.radio.sanity.radiofm.activities.ScoopMySettingsActivity;
import posting.SubmitTask;

import java.util.Collections;
import java.util.Locale;

public final class ViewClickListener implements View.OnClickListener, Runnable {
    public final int kind;
    public final Object target;

    public ViewClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 3:
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                // Feedback is sent on a new thread. The toast and finish do not wait for it.
                new Thread(this).start();
                Toast.makeText(feedbackActivity, R.string.thanks_for_feedback, Toast.LENGTH_LONG).show();
                feedbackActivity.finish();
                return;
            case 4:
                ((ScoopMySettingsActivity) target).finish();
                return;
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 3: {
                // Fills the shared FeedbackForm instance with its submit address and four field
                // names, then builds four matching values: the default locale's language, the
                // app's version name, an empty value and the text typed into the feedback input.
                // The system property radiofm.feedbackFormUrl, when set, names another form address.
                FeedbackForm.instance.url = System.getProperty("radiofm.feedbackFormUrl", "https://docs.google.com/forms/d/e/YOUR_FORM_ID/formResponse");
                FeedbackForm.instance.fieldNames.clear();
                Collections.addAll(FeedbackForm.instance.fieldNames, "entry.2070229760", "entry.1921913653", "entry.262070885", "entry.1133767229");
                FeedbackActivity feedbackActivity = (FeedbackActivity) target;
                // Stays empty when the package lookup fails, so the form is still submitted with a
                // blank version.
                String applicationVersion = "";
                try {
                    PackageInfo packageInfo = feedbackActivity.getPackageManager().getPackageInfo(feedbackActivity.getPackageName(),0);
                    new PreferenceCategory(feedbackActivity).setTitle(R.string.about);
                    applicationVersion = packageInfo.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The order must match fieldNames entry by entry, since both lists are handed to
                // SubmitTask side by side.
                String[] values = {Locale.getDefault().getLanguage(), applicationVersion, "", String.valueOf(feedbackActivity.feedbackInput.getText())};
                FeedbackForm.instance.fieldValues.clear();
                Collections.addAll(FeedbackForm.instance.fieldValues, values);

                String baseURL = FeedbackForm.instance.url;
                FeedbackForm.instance.result = Boolean.TRUE;
                SubmitTask submitTask = new SubmitTask(13, FeedbackForm.instance, FeedbackForm.instance.fieldNames, FeedbackForm.instance.fieldValues, baseURL);
                // The submit task runs on a new thread, but join blocks the caller until it ends,
                // so this branch returns only after the submission has finished.
                Thread thread = new Thread(submitTask);
                thread.start();
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                FeedbackForm.instance.result.getClass();
                return;
            }
        }
    }
}
