/*
 * Adapts an Android Handler to an RxJava Scheduler by giving each worker request to a fresh
 * HandlerScheduler on that handler.
 */
package app.mainthread;

import android.os.Handler;

import io.reactivex.Scheduler;

import schedulers.HandlerScheduler;

/**
 * Runs its workers' tasks through the given Handler.
 */
public final class MainThreadScheduler extends Scheduler {
    private final Handler handler;

    public MainThreadScheduler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public Worker createWorker() {
        // A new HandlerScheduler, built with false as its second argument, is made on every call.
        return new HandlerScheduler(handler, false).createWorker();
    }
}
