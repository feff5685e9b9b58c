/*
 * Dismisses the dialog held in PopupHolder's static field when the view this listener is set on is
 * clicked.
 */
package app.playback;

import android.view.View;

import app.popup.PopupHolder;

public final class DismissClickListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
        PopupHolder.dialog.dismiss();
    }
}
