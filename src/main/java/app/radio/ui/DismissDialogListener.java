package app.radio.ui;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    public final int type;

    public DismissDialogListener(int type) {
        this.type = type;
    }

    private final void noOp(DialogInterface dialogInterface, int which) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // Only type 0 dismisses. Every other type does nothing here, whatever button was
        // pressed (an AlertDialog button still closes its dialog after this returns).
        switch (this.type) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                return;
        }
    }
}
