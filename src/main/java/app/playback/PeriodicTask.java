package app.playback;

import app.tasks.TaskRunnable;

import android.os.Handler;

import fm.radio.sanity.radiofm.PlayerService;

import java.util.TimerTask;

/**
 * Only posts TaskRunnable 21 to the handler, so the work runs on the handler's thread, not the
 * timer thread.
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
        TaskRunnable task = new TaskRunnable(21, this);
        handler.post(task);
    }
}
