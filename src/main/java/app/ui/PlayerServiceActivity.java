/*
 * Activity base that binds PlayerService in onStart and unbinds it in onStop, exposing the service
 * object once connected. service is null whenever serviceConnected is false, including after a
 * disconnect or a stop.
 */
package app.ui;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import fm.radio.sanity.radiofm.PlayerService;
import app.media.Logger;
import app.playback.ServiceBinder;

public abstract class PlayerServiceActivity extends ThemedActivity implements ServiceConnection
{
    public boolean bindRequested;
    public boolean serviceConnected;
    public PlayerService service;

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder)
    {
        service = ((ServiceBinder) iBinder).service;
        serviceConnected = true;
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName)
    {
        Logger.info("PlayerServiceActivity", "onServiceDisconnected");
        service = null;
        serviceConnected = false;
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        bindRequested = bindService(new Intent(this, PlayerService.class), this, BIND_AUTO_CREATE);
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // The return value of bindService decides whether to unbind, because unbinding a
        // connection that was never bound throws IllegalArgumentException.
        if (bindRequested)
        {
            unbindService(this);
            bindRequested = false;
        }
        // Cleared here as well, because a normal unbind does not call onServiceDisconnected.
        service = null;
        serviceConnected = false;
    }
}
