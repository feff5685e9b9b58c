package runnables;

import fm.radio.sanity.radiofm.PlayerService;

/**
 * The service's delayed stop check, posted 10 s after a Cast availability change and cancelled by
 * every new playback attempt: the notification and foreground state are brought in line with
 * whether the player plays (a player that does not play leaves the foreground).
 */
public final class StopRunnable implements Runnable {
    public final int kind;
    public final PlayerService service;

    public StopRunnable(int kind, PlayerService service) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public void run() {
        service.updateNotification();
    }
}
