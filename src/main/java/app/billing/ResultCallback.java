/*
 * Declares two callbacks: one for dismissal, one delivering a result Bundle.
 */
package app.billing;

import android.os.Bundle;

public interface ResultCallback {
    void onDismiss();

    void onResult(Bundle bundle);
}
