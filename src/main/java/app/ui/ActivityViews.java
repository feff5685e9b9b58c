/*
 * Bundles a MainActivity, a preference key, a SharedPreferences object and an ImageView in final
 * fields, so they can be passed around together as one value. It is the promo banner request's
 * listener: the response is a JSON array of {language, url, image}.
 */
package app.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Response;
import app.media.PicassoProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.playback.AppUtilsKt;
import fm.radio.sanity.radiofm.activities.MainActivity;

public final class ActivityViews implements Response.Listener<JSONArray> {

	public final MainActivity activity;
	public final String key;

	public final SharedPreferences prefs;
	public final ImageView imageView;

	public ActivityViews(MainActivity activity, String key, SharedPreferences preferences, ImageView imageView) {

		this.activity = activity;
		this.key = key;

		prefs = preferences;
		this.imageView = imageView;
	}

	@Override
	public void onResponse(JSONArray array) {
		try {
			// Entries are tried in array order. An entry for the key wins over the first default
			// entry wherever it appears in the array.
			String defaultUrl = null;
			String defaultImageUrl = null;
			for (int i = 0; i < array.length(); i++) {
				JSONObject jsonObject = array.getJSONObject(i);
				String language = jsonObject.getString("language");
				String url = jsonObject.getString("url");
				String imageUrl = jsonObject.getString("image");
				// Every entry visited has its image prefetched, up to and including the match,
				// even when it does not match.
				PicassoProvider.getPicasso(activity).load(imageUrl).fetch();
				if (!language.equals(key)) {
					if (language.equals("default") && defaultUrl == null) {
						defaultUrl = url;
						defaultImageUrl = imageUrl;
					}
					continue;
				}
				show(url, imageUrl);
				return;
			}
			if (defaultUrl != null) {
				show(defaultUrl, defaultImageUrl);
			}
			// If no entry matches, nothing is shown.
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void show(String url, String imageUrl) {
		// The dismissed flag is stored under the entry's url, so each url is dismissed on
		// its own.
		boolean dismissed = prefs.getBoolean(url, false);
		if (dismissed) {
			// A dismissed banner takes no layout space.
			imageView.setVisibility(View.GONE);
			return;
		}
		// The image is loaded on the activity's UI thread. The click opens the url, records
		// the dismissal under it and logs bannerClick.
		activity.runOnUiThread(() -> {
			imageView.setVisibility(View.VISIBLE);
			PicassoProvider.getPicasso(activity).load(imageUrl).into(imageView);
		});
		imageView.setOnClickListener(v -> {
			AppUtilsKt.openUrl(activity, url);
			prefs.edit().putBoolean(url, true).apply();
			activity.analytics.logEvent("bannerClick", null);
		});
	}
}
