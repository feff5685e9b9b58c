/*
 * Holds a context and listener together with a callback and two UploadHandler instances. The full
 * constructor stores the purchases listener and callback and binds one handler with true and one
 * with false to this object. The context-only constructor sets listener to UN.f and leaves the
 * other fields at their defaults.
 */
package app.subscription;

import app.measurement.UploadHandler;

import android.content.Context;

import com.google.android.gms.internal.ads.UN;
import com.google.android.gms.internal.measurement.D1_2;

public final class ServiceBinding {
    public final Context context;
    public final Object listener;
    public boolean enabled;
    public Object callback;
    public Object positiveHandler;
    public Object negativeHandler;
    public Object pendingAction;

    public ServiceBinding(Context context, PurchasesListener listener, D1_2 callback) {
        int i = com.google.android.gms.internal.play_billing.t_2.C;
        this.pendingAction = com.google.android.gms.internal.play_billing.B_2.J;
        this.context = context;
        this.listener = listener;
        this.callback = callback;
        this.positiveHandler = new UploadHandler(this, true);
        this.negativeHandler = new UploadHandler(this, false);
    }

    public ServiceBinding(Context context) {
        this.context = context;
        this.listener = UN.f;
    }
}
