package app.playback;

import android.os.Handler;

import fm.radio.sanity.radiofm.PlayerService;

import java.util.TimerTask;

/**
 * Only posts the pause (TaskRunnable kind 21, moved here) to the handler, so the work runs on the
 * handler's thread, not the timer thread.
 */
public final class PeriodicTask extends TimerTask {

    public final PlayerService service;
    public final Handler handler;

    public PeriodicTask(PlayerService service, Handler handler) {
        this.service = service;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Runnable task = () -> {
                PlayerService playerService = this.service;
                // Pauses only when a media player exists.
                if (playerService.exoMediaPlayer != null) {
                    playerService.pause();
                }
        };
        handler.post(task);
    }
}
