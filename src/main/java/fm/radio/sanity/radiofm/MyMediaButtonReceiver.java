package fm.radio.sanity.radiofm;

import androidx.media.session.MediaButtonReceiver;

/**
 * Media buttons (headset, car, Bluetooth) go to PlayerService, which hands them to its media
 * session or, with no player, restores the recent playlist.
 */
public class MyMediaButtonReceiver extends MediaButtonReceiver {
    public static int STATE;
}
