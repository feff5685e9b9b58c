/*
 * Binds the activity to PlayerService while it is started: onStart requests the bind, and onStop
 * unbinds and clears the service reference.
 */
package app.radio.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import app.playback.ServiceBinder;

import logging.AppLog;

import fm.radio.sanity.radiofm.PlayerService;

public abstract class ServiceBoundActivity extends ThemedActivity implements ServiceConnection {
    /**
     * Holds the value returned by bindService; onStop calls unbindService only when it is true.
     */
    public boolean bindRequested;
    /**
     * Becomes true only after the binder arrives, so playerService can still be null while
     * bindRequested is already true.
     */
    public boolean serviceBound;
    public PlayerService playerService;

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        this.playerService = ((ServiceBinder) iBinder)._service;
        this.serviceBound = true;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        AppLog.info("onServiceDisconnected");
        this.playerService = null;
        this.serviceBound = false;
    }

    @Override
    public final void onStart() {
        super.onStart();
        this.bindRequested = bindService(new Intent(this, PlayerService.class), this, 1);
    }

    @Override
    public final void onStop() {
        super.onStop();
        if (this.bindRequested) {
            unbindService(this);
            this.bindRequested = false;
        }
        this.playerService = null;
        this.serviceBound = false;
    }
}
