/*
 * Dialog click listener with two roles: type 0 turns the chosen sleep-timer list index into a
 * duration and sends it to PlayerService as ACTION_TIMER, with a toast, and any other type hides
 * the AlertDialog it was given.
 */
package app.radio.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.PlayerActivity;

public final class SleepTimerListener implements DialogInterface.OnClickListener {
    public final int type;
    public final Object target;

    public SleepTimerListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                int i4 = PlayerActivity.ZERO;
                PlayerActivity activity = (PlayerActivity) this.target;
                int minutes = -1;
                // Indexes 1 to 8 choose 5, 10, 15, 20, 30, 45, 60 or 90 minutes; index 0 keeps -1,
                // and any other value gives 0.
                switch (i) {
                    case 0:
                        break;
                    case 1:
                        minutes = 5;
                        break;
                    case 2:
                        minutes = 10;
                        break;
                    case 3:
                        minutes = 15;
                        break;
                    case 4:
                        minutes = 20;
                        break;
                    case 5:
                        minutes = 30;
                        break;
                    case 6:
                        minutes = 45;
                        break;
                    case 7:
                        minutes = 60;
                        break;
                    case 8:
                        minutes = 90;
                        break;
                    default:
                        minutes = 0;
                        break;
                }
                // Positive indexes are sent in milliseconds: index 3 gives 15 * 60000 = 900000.
                // Toast duration 0 is Toast.LENGTH_SHORT.
                if (i > 0) {
                    Toast.makeText(activity, R.string.timer_set, 0).show();
                    int i7 = PlayerService.placeholderResId;
                    Intent intent = new Intent(activity, PlayerService.class);
                    intent.setAction("sanity.radio.action.ACTION_TIMER");
                    intent.putExtra("sanity.radio.PARAM1", minutes * 60000);
                    PlayerService.startServiceSafely(activity, intent);
                    return;
                }
                // Index 0 sends -1, and a negative value such as a dialog button id sends 0, both
                // unconverted and under the timer_disabled toast.
                Toast.makeText(activity, R.string.timer_disabled, 0).show();
                int i9 = PlayerService.placeholderResId;
                Intent intent2 = new Intent(activity, PlayerService.class);
                intent2.setAction("sanity.radio.action.ACTION_TIMER");
                intent2.putExtra("sanity.radio.PARAM1", minutes);
                PlayerService.startServiceSafely(activity, intent2);
                return;
            default:
                ((AlertDialog) this.target).hide();
                return;
        }
    }
}
