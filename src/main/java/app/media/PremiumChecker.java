/*
 * Reads the premium flag from the private "com.user.data" preferences and returns false when the
 * key is absent.
 */
package app.media;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class PremiumChecker {

    public static boolean isPremium(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences("com.user.data", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isPremium", false);
    }

}
