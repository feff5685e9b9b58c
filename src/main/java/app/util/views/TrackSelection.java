package app.util.views;

import media.TrackGroupInfo;

/**
 * The tag ClickHandler expects on track views it handles.
 */
public final class TrackSelection {
    public final TrackGroupInfo trackGroup;

    public final int trackIndex;

    public TrackSelection(TrackGroupInfo trackGroup, int trackIndex) {
        this.trackGroup = trackGroup;
        this.trackIndex = trackIndex;
    }
}
