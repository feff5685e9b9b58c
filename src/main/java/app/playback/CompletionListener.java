/*
 * Forwards the player's end-of-playback callback to the service as the "radio.fm.COMPLETE_ACTION"
 * action; the mediaPlayer argument is not used.
 */
package app.playback;

import fm.radio.sanity.radiofm.PlayerService;

import zenvera.ZenveRa;

public final class CompletionListener implements ZenveRa.OnCompletionListener {

    public final PlayerService service;

    public CompletionListener(PlayerService service) {
        this.service = service;
    }

    @Override
    public final void onCompletion(ZenveRa mediaPlayer) {
        service.sendAction("radio.fm.COMPLETE_ACTION");
    }
}
