package app.playback;

import android.os.Handler;

import app.media.Logger;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.spotify.track.Image;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySong;

/**
 * Result of the cover and track lookup for a stream title (the app kind 9 of
 * android/support/v4/media/session/MediaSessionHolder, moved here where MetadataListener builds it).
 */
public final class SpotifyLookup {
    private static final String TAG = Logger.getTag(SpotifyLookup.class);

    public final Object holder;
    public final Object target;
    public final Object state;

    public SpotifyLookup(PlayerService service, RadioData radio, String trackName) {
        this.holder = service;
        this.target = radio;
        this.state = trackName;
    }

    public void onSpotifySong(SpotifySong song) {
        PlayerService service = (PlayerService) this.holder;
        // The result is ignored if the station changed while the lookup was running.
        if (service.currentRadio.equals((RadioData) this.target)) {
            service.spotifySong = song;
            if (song == null) {
                // Without a match, the stream title is split on " - " as artist and title. "A - B
                // - C" gives artist "A" and title "B". The title is not trimmed, and later parts
                // are dropped.
                String[] parts = ((String) this.state).split(" - ");
                if (parts.length > 1) {
                    String artist = service.artist = parts[0].trim();
                    String title = parts[1];
                    // The last.fm track.getInfo fallback has no host in this build (its base URL
                    // is not in the recovered code), so it ends as a failed lookup: no cover.
                    Logger.info(TAG, "no last.fm lookup for ", artist, " - ", title);
                }
                // A title that does not split falls back to the station favicon as the cover.
                service.coverUrl = service.currentRadio.getFavicon();
                service.cover = null;
                service.spotifySong = null;
                service.updateMetadata(true);
                service.updateNotification();
                return;
            }
            // The first album image becomes the cover, but only when covers are enabled and the
            // album has images.
            if (service.downloadCover && !song.getAlbum().getImages().isEmpty()) {
                service.coverUrl = ((Image) song.getAlbum().getImages().get(0)).getUrl();
                Logger.info(TAG, "songCover = " + service.coverUrl);
                service.updateMetadata(true);
                service.updateNotification();
                service.lastSpotifySong = service.spotifySong;
                Handler handler = service.handler;
                Runnable coverTask = service.coverTask;
                // Any cover task already queued is removed first, so only one is waiting, and it
                // runs 10 seconds after the latest song.
                handler.removeCallbacks(coverTask);
                service.handler.postDelayed(coverTask, 10000L);
                return;
            }
        }
    }
}
