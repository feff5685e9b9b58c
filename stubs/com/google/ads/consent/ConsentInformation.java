// Stand-in for the legacy Google Mobile Ads Consent SDK (com.google.android.ads.consent:consent-library is not
// served here, and it asks a Google server where the device is). The host is placed outside the EEA.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {
    private static ConsentInformation instance;

    private ConsentInformation() {
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) instance = new ConsentInformation();
        return instance;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return false;
    }
}
