/*
 * Implements the player's track-change callback with an empty body, so these events cause no
 * action.
 */
package app.playback;

import zenvera.ExoMediaPlayer;

public final class TrackChangeListener implements ExoMediaPlayer.OnTrackChangedListener {

    public TrackChangeListener() {
    }

    @Override
    public final void onTrackChanged(boolean b) {
    }
}
