package app.playback;

import android.os.Handler;

import app.media.Logger;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.lastfm.Album;
import fm.radio.sanity.radiofm.apis.models.lastfm.Example;
import fm.radio.sanity.radiofm.apis.models.lastfm.ExampleAlbum;
import fm.radio.sanity.radiofm.apis.models.spotify.track.Artist_;
import fm.radio.sanity.radiofm.apis.models.spotify.track.Image;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySong;

import remote.SongInfoApi;
import remote.SongInfoClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Result of the cover and track lookup for a stream title (the app kind 9 of
 * android/support/v4/media/session/MediaSessionHolder, moved here where MetadataListener builds it),
 * and of its last.fm fallback (the app kind 24 of app/bridge/CallerValidator, moved here).
 */
public final class SpotifyLookup implements Callback<Example> {
    private static final String TAG = Logger.getTag(SpotifyLookup.class);

    public final PlayerService service;
    public final RadioData radio;
    public final String trackName;

    public SpotifyLookup(PlayerService service, RadioData radio, String trackName) {
        this.service = service;
        this.radio = radio;
        this.trackName = trackName;
    }

    public void onSpotifySong(SpotifySong song) {
        PlayerService service = this.service;
        // The result is ignored if the station changed while the lookup was running.
        if (service.currentRadio.equals(this.radio)) {
            service.spotifySong = song;
            if (song == null) {
                // Without a match, the stream title is split on " - " as artist and title. "A - B
                // - C" gives artist "A" and title "B". The title is not trimmed, and later parts
                // are dropped.
                String[] parts = this.trackName.split(" - ");
                if (parts.length > 1) {
                    String artist = service.artist = parts[0].trim();
                    String title = parts[1];
                    SongInfoClient client = service.songInfoClient;
                    (client.api = (SongInfoApi) client.retrofit.create(SongInfoApi.class)).getTrackInfo("YOUR_API_KEY", artist, title, "json")
                            .enqueue(this);
                    return;
                }
                // A title that does not split falls back to the station favicon as the cover.
                deliver(null);
                return;
            }
            // With a match, the track's first artist is the artist.
            if (song.getArtists() != null && !song.getArtists().isEmpty()) {
                service.artist = ((Artist_) song.getArtists().get(0)).getName();
            }
            // The first album image becomes the cover, but only when covers are enabled and the
            // album has images.
            if (service.downloadCover && !song.getAlbum().getImages().isEmpty()) {
                service.coverUrl = ((Image) song.getAlbum().getImages().get(0)).getUrl();
                Logger.info(TAG, "songCover = " + service.coverUrl);
                service.updateMetadata(true);
                service.updateNotification();
                // The cover image itself goes to the session and the notification once loaded.
                service.loadCover();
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

    @Override
    public void onResponse(Call<Example> call, Response<Example> response) {
        Example example = response.body();
        // A null body, a body without a track and a track without an album all deliver null.
        ExampleAlbum exampleAlbum = example == null ? null : example.getTrack();
        if (exampleAlbum != null) {
            if (exampleAlbum.getAlbum() == null) {
                deliver(null);
            } else {
                deliver(exampleAlbum.getAlbum());
            }
        } else {
            deliver(null);
        }
    }

    // A failed call still delivers null, so the lookup always ends with a cover.
    @Override
    public void onFailure(Call<Example> call, Throwable th) {
        deliver(null);
    }

    /**
     * The last.fm album's largest image becomes the cover; without one, the station favicon.
     */
    public void deliver(Album album) {
        PlayerService service = this.service;
        if (service.currentRadio.equals(this.radio)) {
            String albumCover = "";
            // The images run from small to extralarge; the last one with a URL is the largest.
            if (album != null && album.getImage() != null) {
                for (fm.radio.sanity.radiofm.apis.models.lastfm.Image image : album.getImage()) {
                    if (image.getText() != null && !image.getText().isEmpty()) {
                        albumCover = image.getText();
                    }
                }
            }
            service.coverUrl = albumCover.isEmpty() ? service.currentRadio.getFavicon() : albumCover;
            service.cover = null;
            service.spotifySong = null;
            service.updateMetadata(true);
            service.updateNotification();
            service.loadCover();
        }
    }
}
