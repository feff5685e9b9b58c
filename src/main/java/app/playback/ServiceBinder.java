/*
 * Binder that hands clients bound to the service the PlayerService it was created with.
 */
package app.playback;

import android.os.Binder;

import fm.radio.sanity.radiofm.PlayerService;

public final class ServiceBinder extends Binder {

    public final PlayerService service;

    public ServiceBinder(PlayerService service) {
        this.service = service;
    }
}
