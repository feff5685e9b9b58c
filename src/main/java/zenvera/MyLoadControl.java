/*
 * Builds on ExoPlayer's DefaultLoadControl with a back buffer of configurable length kept from
 * keyframes. It also sets playback-start buffers of 500 ms and 2500 ms after a rebuffer, and keeps
 * the library defaults for the other limits.
 */
package zenvera;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

import com.google.android.exoplayer2.source.TrackGroupArray;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.LoadControl;
import com.google.android.exoplayer2.Renderer;
import com.google.android.exoplayer2.Timeline;

public class MyLoadControl extends DefaultLoadControl {
    /**
     * Back-buffer length in microseconds, set once in the constructor.
     */
    long backBufferUs;

    /**
     * backBufferMs is the back-buffer length in milliseconds; 5000 becomes 5,000,000 µs.
     */
    public MyLoadControl(long backBufferMs) {
        // The superclass also gets the back buffer in milliseconds, narrowed to int by the cast.
        super(new DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE), DEFAULT_MIN_BUFFER_MS, DEFAULT_MAX_BUFFER_MS, 500, 2500,
                DEFAULT_TARGET_BUFFER_BYTES, DEFAULT_PRIORITIZE_TIME_OVER_SIZE_THRESHOLDS, (int) backBufferMs, true);
        this.backBufferUs = backBufferMs * 1000;
    }

    @Override
    public long getBackBufferDurationUs() {
        // Reports the constructor's microsecond value, such as 5,000,000 for 5000 ms.
        return this.backBufferUs;
    }

    /**
     * Deprecated overloads forward to the newer signatures with Timeline.EMPTY and the
     * empty period.
     */
    @Deprecated
    public void onTracksSelected(Renderer[] renderers, TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.ExoTrackSelection[] trackSelections) {
        onTracksSelected(Timeline.EMPTY, LoadControl.EMPTY_MEDIA_PERIOD_ID, renderers, trackGroups, trackSelections);
    }

    @Deprecated
    public boolean shouldStartPlayback(long bufferedDurationUs, float playbackSpeed, boolean rebuffering, long targetLiveOffsetUs) {
        return shouldStartPlayback(Timeline.EMPTY, LoadControl.EMPTY_MEDIA_PERIOD_ID, bufferedDurationUs, playbackSpeed, rebuffering, targetLiveOffsetUs);
    }

    @Override
    public boolean retainBackBufferFromKeyframe() {
        // Kept back-buffer data always starts at a keyframe.
        return true;
    }
}
