/*
 * Bundles a MainActivity, a preference key, a SharedPreferences object and an ImageView in final
 * fields, so they can be passed around together as one value.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.ImageView;

import fm.radio.sanity.radiofm.activities.MainActivity;

public final class ActivityViews {

	public final MainActivity activity;
	public final String key;

	public final SharedPreferences prefs;
	public final ImageView imageView;

	public ActivityViews(MainActivity activity, String _key, SharedPreferences preferences, ImageView self) {

		this.activity = activity;
		this.key = _key;

		prefs = preferences;
		imageView = self;
	}
}
