/*
 * Connects the ZenveRa player's error callback to the PlayerService given at construction, which
 * does all handling of the failure.
 */
package app.playback;

import fm.radio.sanity.radiofm.PlayerService;

import zenvera.ZenveRa;

import app.media.Logger;

public final class PlayerErrorListener implements ZenveRa.OnErrorListener {
    private static final String TAG = Logger.getTag(PlayerErrorListener.class);

    public final PlayerService service;

    public PlayerErrorListener(PlayerService service) {
        this.service = service;
    }

    /**
     * Every player error is printed and passed to service.onPlayerError. Nothing is retried here.
     */
    @Override
    public final void onError(Exception exception, ZenveRa mediaPlayer) {
        Logger.verbose(TAG, "onError");
        exception.printStackTrace();
        service.onPlayerError(exception);
    }
}
