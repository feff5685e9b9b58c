/*
 * Dialog cancel listener (missing from the first commit; written from its one user). Kind 1 is the
 * rating dialog's cancel: a back press or a tap outside counts as its "later" button (a guess: the
 * body is not in the first commit).
 */
package app.callbacks;

import android.content.DialogInterface;

import app.playback.RateDialog;

public final class DialogCallback implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object target;

    public DialogCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (kind == 1) {
            ((RateDialog) target).onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }
    }
}
