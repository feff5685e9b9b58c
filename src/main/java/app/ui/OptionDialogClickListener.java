/*
 * Dialog click handler whose kind decides both the action and the types expected in target and
 * payload. Kind 0 treats target as a PlayerActivity and payload as an int array of timer choices,
 * and sends the chosen value to PlayerService as a timer action. Every other kind treats target as
 * a SharedPreferences editor and payload as a PromptOption, and records that option's flag.
 */
package app.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.PlayerActivity;
import options.PromptOption;

public final class OptionDialogClickListener implements DialogInterface.OnClickListener
{
    public final int kind;
    public final Object target;
    public final Object payload;

    public OptionDialogClickListener(Object target, int kind, Object payload)
    {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        switch (kind)
        {
            case 0:
            {
                // Sleep timer choice: index 0 disables the timer
                PlayerActivity activity = (PlayerActivity) target;
                final int[] timerChoices = (int[]) payload;

                // Positive indices hold minutes converted to milliseconds; for example, choice 15
                // gives 15 * 60000 = 900000. The product stays within int range only up to 35791
                // minutes.
                if (which > 0)
                {
                    Toast.makeText(activity, R.string.timer_set, Toast.LENGTH_SHORT).show();
                    int millis = timerChoices[which] * 60000;
                    Intent intent = new Intent(activity, PlayerService.class);
                    intent.setAction("sanity.radio.action.ACTION_TIMER");
                    intent.putExtra("sanity.radio.PARAM1", millis);
                    PlayerService.startServiceSafely(activity, intent);
                }
                else
                {
                    Toast.makeText(activity, R.string.timer_disabled, Toast.LENGTH_SHORT).show();
                    // This path sends the array element unscaled, so whatever value sits at index
                    // 0 reaches the service as it is.
                    int millis = timerChoices[which];
                    Intent intent = new Intent(activity, PlayerService.class);
                    intent.setAction("sanity.radio.action.ACTION_TIMER");
                    intent.putExtra("sanity.radio.PARAM1", millis);
                    PlayerService.startServiceSafely(activity, intent);
                }
                break;
            }
            default:
            {
                String prefKey = ((PromptOption) payload).prefKey;
                SharedPreferences.Editor edit = (SharedPreferences.Editor) target;
                // The flag is always written as true, and apply() stores it asynchronously without
                // blocking the click.
                edit.putBoolean(prefKey, true);
                edit.apply();
            }
        }
    }
}
