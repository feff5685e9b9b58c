/*
 * Feeds station data into the PlayerService. loadStation points the player at the current radio's
 * stream and starts it when shouldPlay is set. The Retrofit callbacks store a fetched programme
 * schedule and trigger updateProgramme, or just log failures. Both paths read and write fields of
 * the shared service, above all currentRadio and radioProgramme.
 */
package app.playback;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.PlayableStationData;

import fm.radio.sanity.radiofm.apis.models.programme.RadioProgramme;

import zenvera.MediaSourceInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.media.Logger;

/**
 * The service's two station callbacks: the resolved stream URL (loadStation) and, as a Retrofit
 * callback, the programme schedule (the schedule role of ui/widget/MultiHandler id 3, moved here).
 */
public final class StationSourceUpdater implements Callback<RadioProgramme> {
    private static final String TAG = Logger.getTag(StationSourceUpdater.class);
    public final PlayerService service;

    public StationSourceUpdater(PlayerService service) {
        this.service = service;
    }

    public void loadStation(PlayableStationData songData) {
        PlayerService playbackService = this.service;
        // With no current radio there is nothing to play, so the service stops itself and the
        // player is left untouched.
        if (playbackService.currentRadio == null) {
            playbackService.stopSelf();
            return;
        }
        // Only a non-empty URL replaces both the stored URL and the playable URL and is saved;
        // null or empty song data keeps the radio's existing URL.
        if (songData != null && songData.getUrl() != null && !songData.getUrl().isEmpty()) {
            playbackService.currentRadio.setUrl(songData.getUrl());
            playbackService.currentRadio.setPlayableUrl(songData.getUrl());
            playbackService.playlistRepository.saveRadioData(playbackService.currentRadio);
        }
        Logger.info(TAG, "radio url = " + playbackService.currentRadio.getUrl());
        playbackService.casting = false;
        // The media source is built from currentRadio after the update above, so it carries the
        // new URL when one arrived.
        MediaSourceInfo source = new MediaSourceInfo.Builder()
                .setTitle(playbackService.currentRadio.getName())
                .setImageUrl(playbackService.currentRadio.getFavicon())
                .setUrl(playbackService.currentRadio.getUrl())
                .build();
        // initPlayer(false) must create exoMediaPlayer, because every step below uses it without a
        // further check.
        if (playbackService.exoMediaPlayer == null) {
            playbackService.initPlayer(false);
        }
        playbackService.exoMediaPlayer.setAppUserAgent(playbackService.getApplicationInfo().name);
        playbackService.exoMediaPlayer.setDataSource(source);
        // The loading broadcast is skipped while casting, but prepare still runs in both cases.
        if(!playbackService.exoMediaPlayer.isCasting()) {
            playbackService.sendAction("radio.fm.LOADING_ACTION");
        }
        playbackService.exoMediaPlayer.prepare();
        Logger.info(TAG, "getPlayableUrl shouldPlay = " + playbackService.shouldPlay);
        if (playbackService.shouldPlay) {
            playbackService.exoMediaPlayer.play();
        }
        // paused is cleared even when shouldPlay is false and play was not called.
        playbackService.paused = false;
    }

    @Override
    public void onResponse(Call<RadioProgramme> call, Response<RadioProgramme> result) {
                // A successful result is stored on the PlayerService before updateProgramme runs,
                // so the update sees the new programme; an unsuccessful result is only logged.
                if (result.isSuccessful()) {
                    RadioProgramme radioProgramme = (RadioProgramme) result.body();
                    Logger.info(TAG, radioProgramme.programme);
                    radioProgramme.getCurrentProgramme();
                    PlayerService playerService = this.service;
                    playerService.radioProgramme = radioProgramme;
                    playerService.updateProgramme();
                    return;
                } else {
                    Logger.info(TAG, "Request Error :: " + result.code());
                    return;
                }
    }

    @Override
    public void onFailure(Call<RadioProgramme> call, Throwable error) {
                // Only logs, distinguishing a cancelled call from a network error.
                if (call.isCanceled()) {
                    Logger.info(TAG, "Call was cancelled forcefully");
                    return;
                } else {
                    Logger.info(TAG, "Network Error :: " + error.getLocalizedMessage());
                    error.printStackTrace();
                    return;
                }
    }
}
