/*
 * Resolves each media-session prepare request to a Playlist from the service's repository, stores
 * it in service.playlist and hands it to PlayerService.setRadioData. Resume and browse selections
 * pass true; a voice search passes false and then starts the service with the play action. The
 * service fields playlist, position and radioDataList are shared state that these methods
 * overwrite. A resume request for an already loaded playlist skips all of this and only calls
 * service.play().
 */
package app.playback;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import app.realm.FavouritesRepository;

import java.util.ArrayList;
import java.util.List;

import app.media.Logger;

import android.net.Uri;
import android.os.ResultReceiver;
import android.support.v4.media.session.PlaybackStateCompat;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

/**
 * The media session's playback preparer: resume, play from a media id of the browse tree, and
 * play from a search or voice query.
 */
public final class MediaCommandCallback implements MediaSessionConnector.PlaybackPreparer {
    private static final String TAG = Logger.getTag(MediaCommandCallback.class);

    public final PlayerService service;

    public MediaCommandCallback(PlayerService service) {
        this.service = service;
    }

    @Override
    public final boolean onCommand(Player player, String eventName, Bundle extras, ResultReceiver cb) {
        Logger.verbose(TAG);
        // False tells the connector this callback did not handle the custom command, so the
        // connector does not treat it as consumed here.
        return false;
    }

    @Override
    public long getSupportedPrepareActions() {
        // These six bits are what the connector advertises to controllers, so it routes plain,
        // media-id and search prepare and play requests here; a URI request is not advertised.
        return PlaybackStateCompat.ACTION_PREPARE | PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PREPARE_FROM_MEDIA_ID | PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID
                | PlaybackStateCompat.ACTION_PREPARE_FROM_SEARCH | PlaybackStateCompat.ACTION_PLAY_FROM_SEARCH;
    }

    @Override
    public void onPrepareFromUri(Uri uri, boolean playWhenReady, Bundle extras) {
    }

    @Override
    public final void onPrepare(boolean startPlayback) {
        Logger.info(TAG, startPlayback);
        // A resume with startPlayback true and a playlist already held just plays it. Otherwise
        // the last played list is reloaded, and only this branch saves nothing to play.
        if (service.playlist == null || !startPlayback) {
            Playlist loaded = service.playlistRepository.getOrCreatePlaylist("PLAYLIST_LAST_PLAYED");
            service.playlist = loaded;
            // If the stored last played list or its station list comes back null, service.playlist
            // is left as that result and nothing is loaded.
            if (loaded != null && loaded.getRadioDataList() != null) {
                List<RadioData> dataList = service.playlist.getRadioDataList();
                // An empty last played list falls back to the recent list, and the position below
                // is then read from the recent playlist.
                if (dataList.isEmpty()) {
                    Playlist recent = service.playlistRepository.getOrCreatePlaylist("PLAYLIST_RECENT");
                    service.playlist = recent;
                    dataList = recent.getRadioDataList();
                }
                int pos = service.playlist.getPosition();
                // A stored position outside the list is reset to the first station: for example a
                // position of 5 with 3 stations becomes 0, and so does -1.
                if (pos < 0 || dataList.size() <= pos) {
                    pos = 0;
                }
                // A new Playlist is built from the list and the clamped position, and that object,
                // not the repository one, becomes the service's playlist.
                Playlist newPlaylist = new Playlist(dataList, pos);
                service.playlist = newPlaylist;
                PlayerService.setRadioData(service, newPlaylist, true);
                return;
            }
            return;
        }
        service.play();
    }

    @Override
    public final void onPrepareFromMediaId(String mediaId, boolean playWhenReady, Bundle extras) {
        Logger.info(TAG, "onPlayFromMediaId");
        RadioData data = service.playlistRepository.getRadioDataById(mediaId);
        String extra = extras.getString("EXTRA");
        // getClass() on the extra throws a NullPointerException when the extras hold no "EXTRA"
        // string, so the switch never sees null.
        extra.getClass();
        Playlist playlist = switch (extra) {
            case "__MEDIA_ID_POPULAR__" -> {
                FavouritesRepository loader = service.playlistRepository;
                Playlist p = (Playlist) loader.getUnmanagedCopy(loader.getTempPlaylist());
                // indexOf returns -1 when the chosen station is not in the list, and Math.max
                // turns that into 0. So a missing station starts the first entry, and a station at
                // index 3 starts at 3.
                p.setPosition(Math.max(0, p.getRadioDataList().indexOf(data)));
                yield p;
            }
            case "__MEDIA_ID_RECENT__" -> {
                Playlist recent = service.playlistRepository.getRecentPlaylist();
                yield new Playlist(recent.getRadioDataList(), Math.max(0, recent.getRadioDataList().indexOf(data)));
            }
            case "__MEDIA_ID_FAV__" -> {
                List<RadioData> favs = service.playlistRepository.getFavourites();
                yield new Playlist(favs, Math.max(0, favs.indexOf(data)));
            }
            // An unknown category yields an empty playlist; it still replaces service.playlist
            // before the size check returns.
            default -> new Playlist(new ArrayList<>(), 0);
        };
        service.playlist = playlist;
        // Nothing is loaded for an empty list, so an unknown category or empty source leaves the
        // player as it was.
        if (playlist.getRadioDataList().size() == 0) {
            return;
        }
        PlayerService.setRadioData(service, service.playlist, true);
    }

    @Override
    public final void onPrepareFromSearch(String query, boolean playWhenReady, Bundle extras) {
        String lower;
        Logger.info(TAG, "voice command");
        if (query == null) {
            lower = "";
        } else {
            // The query is lower-cased so that matching the lower-cased localized "starred" and
            // "recent" strings ignores case.
            lower = query.toLowerCase();
        }
        Logger.log(TAG, Log.VERBOSE, null, "VoiceSearchParams: ", lower, " ", extras);

        // lower is never null here, so only the empty check decides; an empty or missing query
        // plays the recent playlist.
        if (lower != null && !lower.isEmpty()) {
            if (lower.contains(service.getResources().getString(R.string.starred).toLowerCase())) {
                // A favourites request sets only radioDataList; playlist and position keep their
                // previous values.
                service.radioDataList = service.playlistRepository.getFavourites();
            } else if (lower.contains(service.getResources().getString(R.string.recent).toLowerCase())) {
                service.playlist = service.playlistRepository.getRecentPlaylist();
                service.position = service.playlist.getPosition();
                service.radioDataList = service.playlist.getRadioDataList();
            }
        } else {
            service.playlist = service.playlistRepository.getRecentPlaylist();
            service.position = service.playlist.getPosition();
            service.radioDataList = service.playlist.getRadioDataList();
        }

        // Covers a query that matched neither keyword and left radioDataList as it was, and a
        // keyword source that turned out empty: both fall back to the recent playlist.
        List<RadioData> list = service.radioDataList;
        if (list == null || list.isEmpty()) {
            service.playlist = service.playlistRepository.getRecentPlaylist();
            service.position = service.playlist.getPosition();
            service.radioDataList = service.playlist.getRadioDataList();
        }

        List<RadioData> voiceList = service.radioDataList;
        Logger.verbose(TAG);
        // The voice playlist always starts at its first station, even when service.position was
        // just read from the recent playlist.
        Playlist voicePlaylist = new Playlist(voiceList, 0);
        // The branches above wrote the voice list into the service, where setRadioData's same-list
        // check would find it already held; with no list held, the service loads it.
        service.radioDataList = null;

        PlayerService.setRadioData(service, voicePlaylist, false);

        // setRadioData was called with false, so playback is started separately by sending the
        // service its play action.
        Intent intent = new Intent(service, PlayerService.class);
        intent.setAction("sanity.radio.action.ACTION_PLAY");
        PlayerService.startServiceSafely(service, intent);
    }
}
