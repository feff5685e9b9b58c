package ads;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Whether ads are shown at all: the remote setting ads_enabled. */
public final class AdSettings {
    private AdSettings() {
    }

    public static boolean isEnabled(FirebaseRemoteConfig remoteConfig) {
        return remoteConfig.getBoolean("ads_enabled");
    }
}
