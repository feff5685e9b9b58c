/*
 * Runnable bound to a PlayerActivity: kind 0 reports a user action unless the activity is
 * finishing, and any other kind refreshes the cover.
 */
package app.radio.ui;

import app.events.UserActionHandler;

import fm.radio.sanity.radiofm.activities.PlayerActivity;

public final class PlayerActivityTask implements Runnable {
    public final PlayerActivity activity;
    public final int kind;

    public PlayerActivityTask(PlayerActivity activity, int i) {
        this.kind = i;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                int i = PlayerActivity.ZERO;
                PlayerActivity playerActivity = this.activity;
                // The isFinishing check keeps a run that arrives after the activity began closing
                // from acting on it.
                if (!playerActivity.isFinishing()) {
                    UserActionHandler.onUserAction(playerActivity);
                }
                break;
            default:
                int i4 = PlayerActivity.ZERO;
                this.activity.updateCover();
                break;
        }
    }
}
