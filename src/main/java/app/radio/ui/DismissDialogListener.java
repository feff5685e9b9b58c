package app.radio.ui;

import android.content.DialogInterface;

import fm.radio.sanity.radiofm.activities.PlayerActivity;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissDialogListener(int i) {
        this.type = i;
    }

    private final void noOp(DialogInterface dialogInterface, int i) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only type 0 dismisses. Every other type leaves the dialog open, whatever button was
        // pressed.
        switch (this.type) {
            case 0:
                int i4 = PlayerActivity.ZERO;
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
