/*
 * Runs when the player finishes preparing a station. It announces the load, starts playback when
 * requested or when casting, and saves an unmanaged playlist as "PLAYLIST_LAST_PLAYED", which the
 * media-session resume path reads back. It also schedules a delayed check that records the station
 * in the played list if it is still playing.
 */
package app.playback;

import android.os.Handler;

import androidx.core.os.HandlerCompat;

import app.realm.FavouritesRepository;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import zenvera.ZenveRa;

import java.util.concurrent.TimeUnit;

import app.media.Logger;

public final class PreparedListener implements ZenveRa.OnPreparedListener {
    private static final String TAG = Logger.getTag(PreparedListener.class);

    public final PlayerService service;
    /**
     * Set at construction; true starts playback as soon as preparation finishes.
     */
    public final boolean autoPlay;

    public PreparedListener(PlayerService service, boolean autoPlay) {
        this.service = service;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void onPrepared(ZenveRa mediaPlayer) {
        Logger.info(TAG, "onPrepared");
        service.sendAction("radio.fm.LOADED_ACTION");
        service.casting = true;

        // A casting player starts playing even when autoPlay is false.
        if (autoPlay || service.exoMediaPlayer.isCasting()) {
            service.play();
        }

        // Only a playlist not yet held by the repository is saved, with the current position and
        // the last-played name, so resume can restore it. A null playlist throws here.
        if (!service.playlist.isManaged()) {
            service.playlist.setPosition(service.position);
            service.playlist.setName("PLAYLIST_LAST_PLAYED");
            service.playlistRepository.savePlaylistCopy(service.playlist);
        }

        // The played-list entry (TaskRunnable kind 23, moved here) runs 15 s (15000 ms) after
        // the last prepare: a later prepare drops the pending one, so a play is added once.
        long delayMs = TimeUnit.SECONDS.toMillis(15);
        Handler handler = service.handler;
        handler.removeCallbacksAndMessages(PreparedListener.class);
        Runnable task = () -> {
                final PlayerService preparedService = this.service;
                // The station is recorded only if the player still exists and is playing when the
                // delay ends, so a station left within 15 s is never added.
                if (preparedService.exoMediaPlayer != null && preparedService.exoMediaPlayer.isPlaying()) {
                    final FavouritesRepository playlistStore = preparedService.playlistRepository;
                    final RadioData currentRadio = preparedService.currentRadio;
                    // getClass() throws a NullPointerException when the service has no repository.
                    playlistStore.getClass();
                    if (currentRadio != null && currentRadio.getId() != null) {
                        playlistStore.addRadioToPlayed(currentRadio);
                    }
                }
        };
        // PreparedListener.class is the token, which is what the removeCallbacksAndMessages call
        // above matches.
        HandlerCompat.postDelayed(handler, task, PreparedListener.class, delayMs);

        service.sendGuiUpdate();
    }
}
