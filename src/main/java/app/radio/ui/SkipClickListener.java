/*
 * Click listener for the player's skip buttons: type 0 asks PlayerService for the next item and
 * any other type for the previous one, and both then report a user action to UserActionHandler.
 */
package app.radio.ui;

import android.content.Intent;
import android.view.View;

import app.events.UserActionHandler;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.activities.PlayerActivity;

public final class SkipClickListener implements View.OnClickListener {
    public final int type;
    public final PlayerActivity activity;

    public SkipClickListener(PlayerActivity playerActivity, int i) {
        this.type = i;
        this.activity = playerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int i = PlayerActivity.ZERO;
                PlayerActivity playerActivity = this.activity;
                int i4 = PlayerService.placeholderResId;
                // The command travels as an explicit Intent to PlayerService, with the action
                // string naming it, and is started through startServiceSafely rather than a direct
                // startService call.
                Intent intent = new Intent(playerActivity, PlayerService.class);
                intent.setAction("sanity.radio.action.ACTION_NEXT");
                PlayerService.startServiceSafely(playerActivity, intent);
                UserActionHandler.onUserAction(playerActivity);
                break;
            default:
                int i7 = PlayerActivity.ZERO;
                PlayerActivity playerActivity2 = this.activity;
                int i9 = PlayerService.placeholderResId;
                Intent intent2 = new Intent(playerActivity2, PlayerService.class);
                intent2.setAction("sanity.radio.action.ACTION_PREVIOUS");
                PlayerService.startServiceSafely(playerActivity2, intent2);
                UserActionHandler.onUserAction(playerActivity2);
                break;
        }
    }
}
