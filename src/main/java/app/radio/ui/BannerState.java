/*
 * Holds an activity, a preference key, a SharedPreferences instance and an ImageView together as
 * final references, so these pieces can be passed around as one object.
 */
package app.radio.ui;

import android.content.SharedPreferences;
import android.widget.ImageView;

import fm.radio.sanity.radiofm.activities.MainActivity;

public final class BannerState {
    public final MainActivity activity;
    public final String key;
    public final SharedPreferences preferences;
    public final ImageView imageView;

    public BannerState(MainActivity activity, String key, SharedPreferences preferences, ImageView imageView) {
        this.activity = activity;
        this.key = key;
        this.preferences = preferences;
        this.imageView = imageView;
    }
}
