/*
 * Click handler for PlayerActivity's transport buttons, with kind choosing the button. Kinds 0 and
 * 1 send a next or previous action intent to PlayerService through startServiceSafely. Any other
 * kind calls getOnBackPressedDispatcher().onBackPressed() on the activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.activities.PlayerActivity;

public final class PlayerControlClickListener implements View.OnClickListener
{
    public final int kind;
    public final PlayerActivity activity;

    public PlayerControlClickListener(final PlayerActivity playerActivity, final int kind)
    {

        this.kind = kind;
        this.activity = playerActivity;
    }

    @Override
    public final void onClick(final View view)
    {
        // The activity is held here through the androidx.activity.ComponentActivity type, and that reference is
        // what each branch passes as the Context for the intent.
        final androidx.activity.ComponentActivity activity = this.activity;
        switch (kind)
        {
            case 0:
                Intent intent = new Intent(activity, PlayerService.class);
                intent.setAction("sanity.radio.action.ACTION_NEXT");
                PlayerService.startServiceSafely(activity, intent);
                break;
            case 1:
                intent = new Intent(activity, PlayerService.class);
                intent.setAction("sanity.radio.action.ACTION_PREVIOUS");
                PlayerService.startServiceSafely(activity, intent);
                break;
            default:
                activity.getOnBackPressedDispatcher().onBackPressed();
                break;
        }
    }
}
