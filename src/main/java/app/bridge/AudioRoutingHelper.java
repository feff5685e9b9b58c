package app.bridge;

import android.media.AudioDeviceInfo;
import android.media.AudioTrack;

public abstract class AudioRoutingHelper {

    /**
     * Stores the preferred output device on the given audio output and applies it to
     * its current track, if there is one.
     *
     * @param target The audio output to route.
     * @param objDeviceInfo The target {@link AudioDeviceInfo}, or {@code null} for no preferred device.
     */
    public static void applyPreferredDevice(AudioOutput target, Object objDeviceInfo) {
        AudioDeviceInfo deviceInfo = (AudioDeviceInfo) objDeviceInfo;
        TrackAudioOutput filterAlgorithm = (TrackAudioOutput) target;
        // A null device clears the preference, both in the stored field and on a current track.
        RoutedDevice route = deviceInfo == null ? null : new RoutedDevice(deviceInfo);

        filterAlgorithm.preferredDevice = route;
        AudioTrack track = filterAlgorithm.audioTrack;
        // Without a track only the field is updated.
        if (track != null) {
            StopRunnable.setPreferredDevice(track, route);
        }
    }
}
