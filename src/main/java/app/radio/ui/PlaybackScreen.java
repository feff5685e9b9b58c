/*
 * Base activity for playback screens, built on ThemedActivity; on start it runs the normal start,
 * then checks the playback-controls container for a PlaybackControlsFragment.
 */
package app.radio.ui;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.fragments.PlaybackControlsFragment;

public abstract class PlaybackScreen extends ThemedActivity {
    @Override // android.app.Activity
    public final void onStart() {
        super.onStart();
        boolean hasControls = getSupportFragmentManager().findFragmentById(R.id.fragment_playback_controls) instanceof PlaybackControlsFragment;
    }
}
