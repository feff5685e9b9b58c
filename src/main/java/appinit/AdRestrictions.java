package appinit;

import android.content.Context;
import android.provider.Settings;

/** Ads are held back on Firebase Test Lab devices, which report themselves through this system setting. */
public final class AdRestrictions {
    private AdRestrictions() {
    }

    public static boolean isRestricted(Context context) {
        return "true".equals(Settings.System.getString(context.getContentResolver(), "firebase.test.lab"));
    }
}
