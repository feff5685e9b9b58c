/*
 * Dialog click listener whose onClick ignores both the dialog and the button index.
 */
package app.ui;

import android.content.DialogInterface;

public final class NoOpClickListener implements DialogInterface.OnClickListener
{
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int which)
    {

    }
}
