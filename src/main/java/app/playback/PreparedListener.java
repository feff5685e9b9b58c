package app.playback;

import app.tasks.TaskRunnable;

import android.os.Handler;

import fm.radio.sanity.radiofm.PlayerService;

import zenvera.ZenveRa;

import java.util.concurrent.TimeUnit;

import logging.AppLog;

public final class PreparedListener implements ZenveRa.OnPreparedListener {

    public final PlayerService service;
    public final boolean autoPlay;

    public PreparedListener(PlayerService service, boolean autoPlay) {
        this.service = service;
        this.autoPlay = autoPlay;
    }

    @Override
    public final void onPrepared(ZenveRa mediaPlayer) {
        AppLog.info("onPrepared");
        int newTrackId = PlayerService.placeholderResId;
        service.broadcast("radio.fm.LOADED_ACTION");
        // Set on every prepare, before the autoPlay check.
        service.casting = true;

        if (autoPlay || service.mediaPlayer.isCasting()) {
            service.startPlayback();
        }

        // Only an unmanaged playlist is saved, as PLAYLIST_LAST_PLAYED with radioIndex as
        // position. restorePlayback reads it back.
        if (!service.playlist.isManaged()) {
            service.playlist.setPosition(service.radioIndex);
            service.playlist.setName("PLAYLIST_LAST_PLAYED");
            service.playlistStore.savePlaylist(service.playlist);
        }

        // TaskRunnable 23 runs 15 s (15000 ms) after each prepare.
        long delayMs = TimeUnit.SECONDS.toMillis(15);
        Handler handler = service.handler;
        TaskRunnable task = new TaskRunnable(23, this);
        handler.postDelayed(task, delayMs);

        service.sendGuiUpdate();
    }
}
