package app.playback;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.PlayableStationData;

import zenvera.MediaSourceInfo;

import app.log.AppLog;

public final class StationSourceUpdater {
    public final PlayerService service;

    public StationSourceUpdater(PlayerService service) {
        this.service = service;
    }

    /**
     * Replaces the current station's URL only when songData has a non-empty URL. Otherwise
     * playback reuses the URL already stored.
     */
    public void loadStation(PlayableStationData songData) {
        int imageResourceId = PlayerService.placeholderResId;
        PlayerService playbackService = this.service;
        if (songData != null && songData.getUrl() != null && !songData.getUrl().isEmpty()) {
            playbackService.currentRadio.setUrl(songData.getUrl());
            playbackService.currentRadio.setPlayableUrl(songData.getUrl());
            playbackService.playlistStore.save(playbackService.currentRadio);
        }
        AppLog.debug("radio url = " + playbackService.currentRadio.getUrl());
        // Without a current station there is nothing to play, so the service stops itself.
        if (playbackService.currentRadio == null) {
            playbackService.stopSelf();
            return;
        }
        playbackService.casting = false;
        MediaSourceInfo source = new MediaSourceInfo.Builder()
                .setTitle(playbackService.currentRadio.getName())
                .setImageUrl(playbackService.currentRadio.getFavicon())
                .setUrl(playbackService.currentRadio.getUrl())
                .build();
        // Creates the player on first use. The calls below need it to be non-null.
        if (playbackService.mediaPlayer == null) {
            playbackService.initPlayer(false);
        }
        playbackService.mediaPlayer.setAppUserAgent(playbackService.getApplicationInfo().name);
        playbackService.mediaPlayer.setDataSource(source);
        // The loading broadcast goes out only for local playback, not while casting.
        if(!playbackService.mediaPlayer.isCasting()) {
            playbackService.broadcast("radio.fm.LOADING_ACTION");
        }
        playbackService.mediaPlayer.prepare();
        AppLog.info("getPlayableUrl shouldPlay = " + playbackService.shouldPlay);
        if (playbackService.shouldPlay) {
            playbackService.mediaPlayer.play();
        }
        // paused is cleared even when shouldPlay is false and play() is skipped.
        playbackService.paused = false;
    }
}
