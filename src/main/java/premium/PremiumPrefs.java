/*
 * Stores the premium flag as the boolean "isPremium" in the "com.user.data" preferences, false
 * when never written.
 */
package premium;

import android.content.Context;

public abstract class PremiumPrefs {
    public static boolean isPremium(Context context) {
        return context.getSharedPreferences("com.user.data", 0).getBoolean("isPremium", false);
    }

    public static void setPremium(Context context, boolean isPremium) {
        // apply() writes to disk in the background, while isPremium sees the new value at once.
        context.getSharedPreferences("com.user.data", 0).edit().putBoolean("isPremium", isPremium).apply();
    }
}
