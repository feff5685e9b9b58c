package app.radio.remote;

import android.content.Context;

import app.playback.SpotifyLookup;

/**
 * The Spotify Web API track search for a stream title. The recovered code has no base URL for the
 * Spotify Web API (nor for its token), so no request can be addressed: every search ends on the
 * lookup's no-match path.
 */
public final class SpotifyClient {

    public void searchTrack(Context context, String query, String token, SpotifyLookup callback) {
        callback.onSpotifySong(null);
    }
}
