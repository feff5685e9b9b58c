package common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import fm.radio.sanity.radiofm.PlayerService;

/**
 * The app kinds of app/bridge/MultiplexReceiver, moved here where their callers look for them.
 * Kind 8: headphones unplugged (AUDIO_BECOMING_NOISY) pause the service.
 */
public final class StateReceiver extends BroadcastReceiver {
    public final int kind;
    public Object target;

    public StateReceiver(int kind) {
        this.kind = kind;
    }

    public StateReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 8:
                ((PlayerService) this.target).pause();
                return;
            default:
                return;
        }
    }
}
