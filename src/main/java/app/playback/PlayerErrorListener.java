package app.playback;

import fm.radio.sanity.radiofm.PlayerService;

import zenvera.ZenveRa;

import logging.AppLog;

public final class PlayerErrorListener implements ZenveRa.OnErrorListener {

    public final PlayerService service;

    public PlayerErrorListener(PlayerService service) {
        this.service = service;
    }

    /**
     * Every player error is printed and passed to service.handleError. Nothing is retried here.
     */
    @Override
    public final void onError(Exception exception, ZenveRa mediaPlayer) {
        AppLog.verbose("onError");
        exception.printStackTrace();
        int newTrackId = PlayerService.placeholderResId;
        service.handleError(exception);
    }
}
