// Stand-in for com.google.android.ump.ConsentForm (the UMP consent SDK is not served): only the dismissal listener
// the app hands to the form calls.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
