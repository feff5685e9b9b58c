/*
 * Reports premium events to the activity's analytics: a purchase result logs "premium_bought" with
 * the result bundle as its parameters, and a dismissal logs "premium_show" with none.
 */
package app.radio.ui;

import android.os.Bundle;

import app.billing.PurchaseCallback;
import app.dialogs.DismissListener;

import fm.radio.sanity.radiofm.activities.MainActivity;

public final class MainActivityCallbacks implements PurchaseCallback, DismissListener {
    public final MainActivity activity;

    public MainActivityCallbacks(MainActivity activity) {
        this.activity = activity;
    }

    @Override // app.billing.PurchaseCallback
    public void onResult(Bundle bundle) {
        activity.analytics.logEvent("premium_bought", bundle);
    }

    @Override // app.dialogs.DismissListener
    public void onDismiss() {
        activity.analytics.logEvent("premium_show", null);
    }
}
