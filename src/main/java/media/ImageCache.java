package media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import fm.radio.sanity.radiofm.activities.PlayerActivity;
import fm.radio.sanity.radiofm.apis.models.Playlist;

/**
 * Hands the cover a list row already shows over to the player screen, and opens that screen with a
 * playlist (the Parcelable extra "RADIO_DATA_EXTRA").
 */
public final class ImageCache {
    public static String url;
    public static Bitmap bitmap;

    public static void openPlaylist(Context context, Playlist playlist) {
        Intent intent = new Intent(context, PlayerActivity.class);
        intent.putExtra("RADIO_DATA_EXTRA", playlist);
        context.startActivity(intent);
    }
}
