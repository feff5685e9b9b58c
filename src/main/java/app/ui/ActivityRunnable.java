/*
 * Posted task whose kind selects the work: kind 0 logs that a new station is shown in the
 * PlayerActivity, and any other kind asks the activity to refresh its UI.
 */
package app.ui;

import fm.radio.sanity.radiofm.activities.PlayerActivity;

public final class ActivityRunnable implements Runnable
{
    public final int kind;
    public final PlayerActivity activity;

    public ActivityRunnable(final PlayerActivity playerActivity, final int kind)
    {
        this.kind = kind;
        this.activity = playerActivity;
    }

    @Override
    public final void run()
    {
        switch (kind)
        {
            case 0:
                // Skipped once the activity is finishing, so a task that runs late does not record
                // activity on a closing screen.
                if (!activity.isFinishing()) {
                    app.playback.AppUtilsKt.logMessage("new station shown");
                }
                break;
            default:
                activity.loadCover();
                break;
        }
    }
}
