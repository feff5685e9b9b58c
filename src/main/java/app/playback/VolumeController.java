/*
 * Holds the state of a remote volume control: its type, maximum and current level. Adjustments go
 * straight to a Cast connection in mode 0, or are posted as VolumeChangeTask runs to a media
 * session holder's handler in mode 1. The platform VolumeProvider is created lazily from that
 * state and then kept, and setCurrentVolume updates both the field and the provider.
 */
package app.playback;

import android.media.VolumeProvider;
import android.os.Build;

import app.cast.CastConnection;
import app.log.AppLog;
import app.session.SessionCallbackHandler;
import app.session.VolumeChangeTask;
import app.volume.BasicVolumeProvider;
import app.volume.TaggedVolumeProvider;
import app.volume.VolumeProviders;

import java.io.IOException;

public final class VolumeController {
    public VolumeProvider volumeProvider;
    public final int controlType;
    public final int maxVolume;
    public int currentVolume;
    public final String tag;
    /**
     * In mode 0, session is a CastConnection, and in mode 1 it is a media session holder. The
     * four-argument constructor leaves mode at 0 and session null.
     */
    public int mode;
    public Object session;

    public VolumeController(int controlType, int maxVolume, int initialVolume, String tag) {
        this.controlType = controlType;
        this.maxVolume = maxVolume;
        this.currentVolume = initialVolume;
        this.tag = tag;
    }

    public VolumeController(int initialVolume, CastConnection cast) {
        // Cast uses control type 1, the platform's relative control, on a 0 to 20 scale with no
        // tag.
        this(1, 20, initialVolume, null);
        this.mode = 0;
        this.session = cast;
    }

    public VolumeController(android.support.v4.media.session.w_2 mediaHolder, int controlType, int maxVolume, int initialVolume, String tag) {
        this(controlType, maxVolume, initialVolume, tag);
        this.mode = 1;
        this.session = mediaHolder;
    }

    public VolumeProvider getVolumeProvider() {
        VolumeProvider provider = this.volumeProvider;
        if (provider == null) {
            // API level 30 added the VolumeProvider constructor that takes a control id, so the
            // tag is passed only from that level on.
            if (Build.VERSION.SDK_INT >= 30) {
                int initialVolume = this.currentVolume;
                int controlType = this.controlType;
                int maxVolume = this.maxVolume;
                String tag = this.tag;
                VolumeProvider volumeProvider = new TaggedVolumeProvider(this, controlType, maxVolume, initialVolume, tag);
                this.volumeProvider = volumeProvider;
            } else {
                int initialVolume = this.currentVolume;
                int controlType = this.controlType;
                int maxVolume = this.maxVolume;
                VolumeProvider volumeProvider = new BasicVolumeProvider(this, controlType, maxVolume, initialVolume);
                this.volumeProvider = volumeProvider;
            }
        }
        // The provider is reused after creation, so later level changes reach it only through
        // setCurrentVolume.
        return this.volumeProvider;
    }

    public final void adjustVolume(int delta) {
        switch (mode) {
            case 0:
                CastConnection castSession = (CastConnection) this.session;
                if (castSession.isConnected()) {
                    // Clamps to 0 through maxVolume and sends Cast a fraction: for example,
                    // current 18 plus 5 gives min(23, 20) = 20, sent as 1.0, and a delta of -25
                    // stops at 0.
                    int clampedVolume = Math.max(0, Math.min(this.currentVolume + delta, this.maxVolume));
                    double volumePercent = clampedVolume / (double) this.maxVolume;
                    try {
                        castSession.setVolume(volumePercent);
                        setCurrentVolume(clampedVolume);
                    } catch (IOException exception) {
                        // A failed Cast call is rethrown unchecked, and the stored level stays
                        // unchanged.
                        throw new RuntimeException(exception);
                    }
                } else {
                    AppLog.warn("No active Cast session");
                }
                return;
            default:
                SessionCallbackHandler mediaHolder = (SessionCallbackHandler) ((android.support.v4.media.session.w_2) this.session).D;
                VolumeChangeTask task = new VolumeChangeTask(this, delta, 1);
                // For a session holder, the change is not applied here but posted as a
                // VolumeChangeTask with flag 1 to run on that handler.
                mediaHolder.handler.post(task);
        }
    }

    private void onVolumeDelta(int delta) {
    }

    public final void onRemoteVolumeChanged(int delta) {
        switch (mode) {
            // Remote volume changes are ignored for Cast; for a session holder, they are posted
            // with flag 0 instead of 1.
            case 0:
                break;
            default:
                SessionCallbackHandler mediaHolder = (SessionCallbackHandler) ((android.support.v4.media.session.w_2) this.session).D;
                VolumeChangeTask task = new VolumeChangeTask(this, delta, 0);
                mediaHolder.handler.post(task);
        }
    }

    public final void setCurrentVolume(int volume) {
        this.currentVolume = volume;
        VolumeProviders.setCurrentVolume(this.getVolumeProvider(), volume);
    }
}
