/*
 * Immutable pair of a Tracks.Group and a track index, which ClickHandler reads back from a clicked
 * view's tag.
 */
package app.util.views;

import com.google.android.exoplayer2.Tracks;

public final class TrackSelection {
    public final Tracks.Group trackGroup;

    public final int trackIndex;

    public TrackSelection(Tracks.Group trackGroup, int trackIndex) {
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
    }
}
