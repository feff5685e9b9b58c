/*
 * Wraps a single untyped delegate object and exposes it through several unrelated interfaces,
 * casting the delegate to whatever type each method needs. The constructor used decides what the
 * delegate is: an ad request builder, a measurement host, a `Window`, a `TaskRunnable`, a map, an
 * operation of type `W`, or whatever is passed in. Calling a method whose cast does not match the
 * constructor throws `ClassCastException`. The timeline queries and skip/seek navigation rely on
 * subclass-supplied player state such as `getCurrentTimeline` and `getCurrentMediaItemIndex`, and
 * every seek ends in the abstract `seekInternal`. Ad-request edits are meant to be followed by
 * `createCopy`.
 */
package player.compat;

import app.bridge.DispatchHandler;

import app.tasks.TaskRunnable;

import app.measurement.MeasurementConfig;
import app.measurement.MeasurementLogger;
import app.measurement.VideoProgress;
import app.measurement.MeasurementTaskRunner;
import app.measurement.MeasurementHost;
import app.measurement.PlaybackControl;
import app.measurement.TriggerStore;

import app.premium.billing.AdRequestBuilder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.W;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.yf;
import com.google.android.gms.internal.measurement.s1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;

import app.cast.CastPreconditions;

import app.net.ConnectionInfo;
import app.tracking.TrackingBuilder;
import app.ads.AdLogger;
import app.delegates.DebugFlagHolder;
import app.util.PlayerHost;

import player.core.Window;
import player.core.Timeline;
import player.core.MediaItem;
import player.core.Player;

public abstract class BasePlayer implements PlaybackControl, PlayerHost, Player {
    /**
     * Holds a different kind of object depending on the constructor; the no-argument constructor
     * leaves it null, so any delegate-based method then fails.
     */
    public Object delegate;

    public BasePlayer() {
    }

    public BasePlayer(Object delegate) {
        this.delegate = delegate;
    }

    /**
     * Kind 4 builds a `TaskRunnable` bound to this instance, which `getTrackingBuilder` needs.
     * Kind 6 builds an empty map and kind 8 a reusable `Window` for the timeline queries. Every
     * other value, including 0, builds an ad request builder with one fixed test-device entry
     * already registered.
     */
    public BasePlayer(int kind) {
        switch (kind) {
            case 4:
                delegate = new TaskRunnable(this);
                return;
            case 6:
                delegate = new LinkedHashMap<>();
                return;
            case 8:
                delegate = new Window();
                return;
            default:
                AdRequestBuilder adRequestBuilder = new AdRequestBuilder();
                delegate = adRequestBuilder;
                ((HashSet) adRequestBuilder.testDevices).add("B3EEABB8EE11C2BE770B684D95219ECB");
                return;
        }
    }

    /**
     * Rejects a null host up front through `checkNotNull`, so the measurement getters below never
     * cast a null delegate.
     */
    public BasePlayer(MeasurementHost host) {
        CastPreconditions.checkNotNull(host);
        delegate = host;
    }

    public BasePlayer(W operation) {
        delegate = operation;
    }

    /**
     * Stores the bundle under the adapter's class name, replacing any earlier extras for that
     * adapter. When the bundle's `_emulatorLiveAds` flag is true, it removes the test-device entry
     * that the int constructor added. The result comes from the subclass's `createCopy`, not this
     * instance.
     */
    public BasePlayer addNetworkExtras(Bundle bundle) {
        AdRequestBuilder adRequestBuilder = (AdRequestBuilder) delegate;
        ((Bundle) adRequestBuilder.networkExtras).putBundle(AdMobAdapter.class.getName(), bundle);
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && bundle.getBoolean("_emulatorLiveAds")) {
            ((HashSet) adRequestBuilder.testDevices).remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
        return createCopy();
    }

    public abstract void addListener(DebugFlagHolder listener);

    public abstract void prepareInternal();

    public abstract void seekInternal(int mediaItemIndex, int seekCommand, long positionMs, boolean isRepeatingCurrent);

    /**
     * Must return a new instance reflecting the delegate's current state; `addNetworkExtras`
     * returns it as its result.
     */
    public abstract BasePlayer createCopy();

    /**
     * Runs the host's `ensureInitialized` check on the field before handing it out;
     * `getAdSignalsProvider` uses the same check, while the task runner and logger go through
     * `ensureLoaded` instead.
     */
    public VideoProgress getVideoProgress() {
        VideoProgress videoProgress = ((MeasurementHost) delegate).videoProgress;
        MeasurementHost.ensureInitialized(videoProgress);
        return videoProgress;
    }

    @Override
    public MeasurementTaskRunner getMeasurementTaskRunner() {
        MeasurementTaskRunner measurementTaskRunner = ((MeasurementHost) delegate).measurementTaskRunner;
        MeasurementHost.ensureLoaded(measurementTaskRunner);
        return measurementTaskRunner;
    }

    public TriggerStore getAdSignalsProvider() {
        TriggerStore triggerStore = ((MeasurementHost) delegate).triggerStore;
        MeasurementHost.ensureInitialized(triggerStore);
        return triggerStore;
    }

    @Override
    public MeasurementLogger getMeasurementLogger() {
        MeasurementLogger measurementLogger = ((MeasurementHost) delegate).measurementLogger;
        MeasurementHost.ensureLoaded(measurementLogger);
        return measurementLogger;
    }

    @Override
    public Context getContext() {
        return ((MeasurementHost) delegate).context;
    }

    @Override
    public ConnectionInfo getConnectionInfo() {
        return ((MeasurementHost) delegate).connectionInfo;
    }

    @Override
    public MeasurementConfig getMeasurementConfig() {
        return ((MeasurementHost) delegate).measurementConfig;
    }

    /**
     * Has no session of its own and always reports null unless a subclass overrides it.
     */
    public String getSessionId() {
        return null;
    }

    /**
     * Works only when the delegate is the `TaskRunnable` from constructor kind 4.
     */
    public TrackingBuilder getTrackingBuilder() {
        return yf.a.a((TaskRunnable) delegate);
    }

    /**
     * Fills the shared `Window` delegate in place, so each timeline query overwrites what the
     * previous query left in it. An empty timeline yields false without touching the window.
     */
    @Override
    public boolean isCurrentMediaItemDynamic() {
        Timeline currentTimeline = getCurrentTimeline();
        return !currentTimeline.isEmpty() && currentTimeline.getWindow(getCurrentMediaItemIndex(), (Window) delegate, 0L).isDynamic;
    }

    /**
     * Returns false when the timeline reports -1 for the neighbouring index. Repeat mode 1 is
     * passed to the timeline as 0, so in that mode the lookup behaves as mode 0; any other mode is
     * passed unchanged.
     */
    public boolean hasNextWindow() {
        Timeline currentTimeline = getCurrentTimeline();
        int nextWindowIndex;
        if (currentTimeline.isEmpty()) {
            nextWindowIndex = -1;
        } else {
            int currentMediaItemIndex = getCurrentMediaItemIndex();
            int repeatMode = getRepeatMode();
            nextWindowIndex = currentTimeline.getNextWindowIndex(currentMediaItemIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
        }
        return nextWindowIndex != -1;
    }

    /**
     * Mirror of `hasNextWindow`, searching backwards with the same repeat-mode remapping and
     * shuffle flag.
     */
    public boolean hasPreviousWindow() {
        Timeline currentTimeline = getCurrentTimeline();
        int previousWindowIndex;
        if (currentTimeline.isEmpty()) {
            previousWindowIndex = -1;
        } else {
            int currentMediaItemIndex = getCurrentMediaItemIndex();
            int repeatMode = getRepeatMode();
            previousWindowIndex = currentTimeline.getPreviousWindowIndex(currentMediaItemIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
        }
        return previousWindowIndex != -1;
    }

    public boolean isCurrentWindowLive() {
        Timeline currentTimeline = getCurrentTimeline();
        return !currentTimeline.isEmpty() && currentTimeline.getWindow(getCurrentMediaItemIndex(), (Window) delegate, 0L).isLive();
    }

    public boolean isWindowSeekable() {
        Timeline currentTimeline = getCurrentTimeline();
        return !currentTimeline.isEmpty() && currentTimeline.getWindow(getCurrentMediaItemIndex(), (Window) delegate, 0L).isSeekable;
    }

    /**
     * Falls back to the playback position, so a subclass without buffering data reports nothing
     * buffered ahead.
     */
    @Override
    public long getBufferedPosition() {
        return getCurrentPosition();
    }

    @Override
    public long getContentPosition() {
        return getCurrentPosition();
    }

    /**
     * Returns null for an empty timeline; otherwise returns the media item of the current window,
     * read through the shared `Window` delegate.
     */
    @Override
    public MediaItem getCurrentMediaItem() {
        Timeline currentTimeline = getCurrentTimeline();
        if (currentTimeline.isEmpty()) {
            return null;
        }
        return currentTimeline.getWindow(getCurrentMediaItemIndex(), (Window) delegate, 0L).mediaItem;
    }

    @Override
    public int getCurrentPeriodIndex() {
        return getCurrentMediaItemIndex();
    }

    @Override
    public int getCurrentWindowIndex() {
        return getCurrentMediaItemIndex();
    }

    /**
     * Looks up the command number as a flag in the current available-commands set.
     */
    @Override
    public boolean isCommandAvailable(int command) {
        return getAvailableCommands().flagSet.flags.get(command);
    }

    @Override
    public boolean isCurrentWindowSeekable() {
        return isWindowSeekable();
    }

    @Override
    public boolean isPlaying() {
        // True only when all three hold at once: playback state 3, play-when-ready set, and
        // suppression reason 0.
        return getPlaybackState() == 3 && getPlayWhenReady() && getPlaybackSuppressionReason() == 0;
    }

    /**
     * Requires the delegate to be the `W` operation from its constructor.
     */
    public boolean isViewVisibleState() {
        W operation = (W) delegate;
        View view = operation.c.g0;
        // state derived from the view: 0 without a view, 2 visible, 3 gone, 4 invisible or fully transparent
        int viewState;
        if (view != null) {
            viewState = 4;
            // A view that is `VISIBLE` (0) but has alpha 0 keeps state 4. So does a view that is
            // `INVISIBLE` (4) at any alpha. Only `GONE` (8) maps to 3.
            if (view.getAlpha() != 0.0f || view.getVisibility() != 0) {
                int visibility = view.getVisibility();
                if (visibility == 0) {
                    viewState = 2;
                } else if (visibility == 8) {
                    viewState = 3;
                } else if (visibility != 4) {
                    // Any visibility other than the three Android constants is rejected instead of
                    // being mapped.
                    throw new IllegalArgumentException(s1.g(visibility, "Unknown visibility "));
                }
            }
        } else {
            viewState = 0;
        }
        int finalState = operation.a;
        // Matches when both states are equal, or when neither side is 2. For example, view 3
        // against 4 gives true, but view 2 against 4 gives false.
        return viewState == finalState || !(viewState == 2 || finalState == 2);
    }

    @Override
    public void clearMediaItems() {
        // Passes `Integer.MAX_VALUE` as the end so that the range covers the whole list whatever
        // its size.
        removeMediaItems(0, Integer.MAX_VALUE);
    }

    @Override
    public void pause() {
        setPlayWhenReady(false);
    }

    @Override
    public void play() {
        setPlayWhenReady(true);
    }

    /**
     * A value containing a comma is still stored after the warning is logged; empty or null values
     * skip the check.
     */
    public void putCustomParameter(String key, String value) {
        if (!TextUtils.isEmpty(value) && value.contains(",")) {
            // Sizes the builder as the value length plus 108, room for the fixed text around the
            // value.
            AdLogger.log(new StringBuilder(value.length() + 108).append("Value ").append(value).append(" contains invalid character ',' (comma). The server will parse it as a list of comma-separated values.").toString());
        }
        ((Bundle) ((AdRequestBuilder) delegate).customParameters).putString(key, value);
    }

    /**
     * Checks the runner with `ensureLoaded` before releasing it, like `getMeasurementTaskRunner`.
     */
    public void release() {
        MeasurementTaskRunner measurementTaskRunner = ((MeasurementHost) delegate).measurementTaskRunner;
        MeasurementHost.ensureLoaded(measurementTaskRunner);
        measurementTaskRunner.release();
    }

    @Override
    public void seekBack() {
        long seekBackIncrement = getSeekBackIncrement();
        // The raw target can go below zero or past the end and is clamped next. For example,
        // position 3000 with increment 5000 gives -2000, which becomes 0.
        long currentPosition = getCurrentPosition() - seekBackIncrement;
        long duration = getDuration();
        // When the duration equals this sentinel, no upper clamp is applied and only the lower
        // bound of 0 remains.
        if (duration != -9223372036854775807L) {
            currentPosition = Math.min(currentPosition, duration);
        }
        seekInternal(getCurrentMediaItemIndex(), 11, Math.max(currentPosition, 0L), false);
    }

    @Override
    public void seekForward() {
        long seekForwardIncrement = getSeekForwardIncrement();
        // For example, position 58000 plus increment 15000 with duration 60000 gives 73000, which
        // is clamped to 60000.
        long currentPosition = getCurrentPosition() + seekForwardIncrement;
        long duration = getDuration();
        if (duration != -9223372036854775807L) {
            currentPosition = Math.min(currentPosition, duration);
        }
        seekInternal(getCurrentMediaItemIndex(), 12, Math.max(currentPosition, 0L), false);
    }

    @Override
    public void seekTo(int windowIndex, long positionMs) {
        seekInternal(windowIndex, 10, positionMs, false);
    }

    @Override
    public void seekToDefaultPosition(int windowIndex) {
        // Passes the same sentinel as the position, leaving `seekInternal` to choose the window's
        // start point.
        seekInternal(windowIndex, 10, -9223372036854775807L, false);
    }

    @Override
    public void seekToNext() {
        int nextWindowIndex;
        // Does nothing on an empty timeline or while an ad plays.
        if (!getCurrentTimeline().isEmpty() && !isPlayingAd()) {
            if (!hasNextWindow()) {
                // With no next window, only a current window that is both live and dynamic is
                // re-sought at the sentinel position; otherwise the call is a no-op.
                if (isCurrentWindowLive() && isCurrentMediaItemDynamic()) {
                    seekInternal(getCurrentMediaItemIndex(), 9, -9223372036854775807L, false);
                    return;
                }
                return;
            }
            Timeline currentTimeline = getCurrentTimeline();
            if (currentTimeline.isEmpty()) {
                nextWindowIndex = -1;
            } else {
                int currentMediaItemIndex = getCurrentMediaItemIndex();
                int repeatMode = getRepeatMode();
                nextWindowIndex = currentTimeline.getNextWindowIndex(currentMediaItemIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
            }
            if (nextWindowIndex == -1) {
                return;
            }
            // When the next index equals the current one, as the repeat and shuffle lookup can
            // produce, the last flag tells `seekInternal` that it is repeating the current item.
            if (nextWindowIndex == getCurrentMediaItemIndex()) {
                seekInternal(getCurrentMediaItemIndex(), 9, -9223372036854775807L, true);
            } else {
                seekInternal(nextWindowIndex, 9, -9223372036854775807L, false);
            }
        }
    }

    @Override
    public void seekToPrevious() {
        if (!getCurrentTimeline().isEmpty() && !isPlayingAd()) {
            boolean hasPreviousWindow = hasPreviousWindow();
            // This branch handles windows that are not live or are seekable. It goes to the
            // previous window only when one exists and the position is at most
            // `getMaxSeekToPreviousPosition`. For example, with a limit of 3000, position 2000
            // moves back a window, while 5000 restarts the current one at 0.
            if (!isCurrentWindowLive() || isWindowSeekable()) {
                if (hasPreviousWindow && getCurrentPosition() <= getMaxSeekToPreviousPosition()) {
                    Timeline currentTimeline = getCurrentTimeline();
                    int previousWindowIndex;
                    if (currentTimeline.isEmpty()) {
                        previousWindowIndex = -1;
                    } else {
                        int currentMediaItemIndex = getCurrentMediaItemIndex();
                        int repeatMode = getRepeatMode();
                        previousWindowIndex = currentTimeline.getPreviousWindowIndex(currentMediaItemIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
                    }
                    if (previousWindowIndex == -1) {
                        return;
                    }
                    if (previousWindowIndex == getCurrentMediaItemIndex()) {
                        seekInternal(getCurrentMediaItemIndex(), 7, -9223372036854775807L, true);
                        return;
                    } else {
                        seekInternal(previousWindowIndex, 7, -9223372036854775807L, false);
                        return;
                    }
                }
                seekInternal(getCurrentMediaItemIndex(), 7, 0L, false);
                return;
            }
            // A live window that cannot be sought never restarts; it moves to the previous window
            // if there is one and otherwise does nothing.
            if (hasPreviousWindow) {
                Timeline currentTimeline2 = getCurrentTimeline();
                int previousWindowIndex2;
                if (currentTimeline2.isEmpty()) {
                    previousWindowIndex2 = -1;
                } else {
                    int currentMediaItemIndex = getCurrentMediaItemIndex();
                    int repeatMode = getRepeatMode();
                    previousWindowIndex2 = currentTimeline2.getPreviousWindowIndex(currentMediaItemIndex, repeatMode == 1 ? 0 : repeatMode, getShuffleModeEnabled());
                }
                if (previousWindowIndex2 == -1) {
                    return;
                }
                if (previousWindowIndex2 == getCurrentMediaItemIndex()) {
                    seekInternal(getCurrentMediaItemIndex(), 7, -9223372036854775807L, true);
                } else {
                    seekInternal(previousWindowIndex2, 7, -9223372036854775807L, false);
                }
            }
        }
    }

    @Override
    public void seekTo(long positionMs) {
        seekInternal(getCurrentMediaItemIndex(), 5, positionMs, false);
    }

    public void setContentUrl(String contentUrl) {
        // Null and empty URLs are rejected before the length check; a URL of 512 characters passes
        // and one of 513 throws.
        CastPreconditions.checkNotNull(contentUrl, "Content URL must be non-null.");
        CastPreconditions.checkNotEmpty(contentUrl, "Content URL must be non-empty.");
        int length = contentUrl.length();
        Object[] objArr = {512, Integer.valueOf(contentUrl.length())};
        if (length > 512) {
            throw new IllegalArgumentException(String.format("Content URL must not exceed %d in length.  Provided length was %d.", objArr));
        }
        ((AdRequestBuilder) delegate).contentUrl = contentUrl;
    }

    /**
     * Replaces rather than appends, because the stored list is cleared first. Null or empty
     * entries are logged and skipped, and a non-String element throws `ClassCastException`.
     */
    public void setNeighboringContentUrls(ArrayList neighboringContentUrls) {
        ArrayList arrayList = (ArrayList) ((AdRequestBuilder) delegate).neighboringContentUrls;
        arrayList.clear();
        Iterator iterator = neighboringContentUrls.iterator();
        while (iterator.hasNext()) {
            String url = (String) iterator.next();
            if (TextUtils.isEmpty(url)) {
                AdLogger.log("neighboring content URL should not be null or empty");
            } else {
                arrayList.add(url);
            }
        }
    }

    /**
     * Forwards the bundle unchanged; this method and the two callbacks below require the delegate
     * to be a `DispatchHandler`, passed through the `Object` constructor.
     */
    @Override
    public void notifyError(Bundle bundle) {
        ((DispatchHandler) delegate).notifyError(bundle);
    }

    @Override
    public void notifyShown(Bundle bundle) {
        ((DispatchHandler) delegate).notifyShown(bundle);
    }

    @Override
    public void onDismissed(Bundle bundle) {
        ((DispatchHandler) delegate).onDismissed(bundle);
    }
}
