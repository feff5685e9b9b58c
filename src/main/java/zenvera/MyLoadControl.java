package zenvera;

import allocation.BufferAllocator;

import source.TrackGroups;

import player.BaseLoadControl;
import player.PlayerIdentity;
import player.PlayerRenderer;

public class MyLoadControl extends BaseLoadControl {
    long backBufferUs;

    /**
     * j is the back-buffer length in milliseconds; 5000 becomes 5,000,000 µs.
     */
    public MyLoadControl(long j) {
        super(new BufferAllocator(), 500, 2500);
        this.backBufferUs = j * 1000;
    }

    @Override
    public long getBackBufferDurationUs() {
        return this.backBufferUs;
    }

    /**
     * Deprecated overloads forward to the newer signatures with PlayerIdentity.UNSET and the
     * default period.
     */
    @Deprecated
    public void onTracksSelected(PlayerRenderer[] renderers, TrackGroups trackGroups, selection.TrackSelectionItem[] trackSelections) {
        onTracksSelected(PlayerIdentity.UNSET, BaseLoadControl.DEFAULT_PERIOD, renderers, trackGroups, trackSelections);
    }

    @Deprecated
    public boolean shouldStartPlayback(long j, float f, boolean z, long j2) {
        return shouldStartPlayback(PlayerIdentity.UNSET, BaseLoadControl.DEFAULT_PERIOD, j, f, z, j2);
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        return true;
    }
}
