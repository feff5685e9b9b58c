/*
 * Activity base whose final onStart, after the normal start, checks whether the playback controls
 * container holds a PlaybackControlsFragment; subclasses cannot override onStart.
 */
package app.ui;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.fragments.PlaybackControlsFragment;

public abstract class PlaybackControlsActivity extends ThemedActivity
{
    @Override
    public final void onStart()
    {
        super.onStart();
        boolean hasPlaybackControls = getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls)
                instanceof PlaybackControlsFragment;
    }
}
