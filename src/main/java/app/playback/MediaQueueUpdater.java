/*
 * Keeps the media session's queue in step with the player's timeline and turns the connector's
 * skip requests into station changes on the service. updateQueue rebuilds a window of at most 10
 * items around the current index whenever the timeline or current index changes. It stores that
 * index in lastIndex, which is reported as the active queue item. Descriptions come from the
 * service's playlist, position and currentRadio.
 */
package app.playback;

import android.support.v4.media.MediaDescriptionCompat;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.MediaSessionCompat.QueueItem;
import android.support.v4.media.session.PlaybackStateCompat;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;

import app.media.Logger;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;

import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector;

public final class MediaQueueUpdater implements MediaSessionConnector.QueueNavigator {
    private static final String TAG = Logger.getTag(MediaQueueUpdater.class);

    public final PlayerService service;
    public final MediaSessionCompat session;
    /**
     * The index the queue was last built around; -1 means no queue, and it is what
     * getActiveQueueItemId reports.
     */
    public long lastIndex = -1;

    public MediaQueueUpdater(PlayerService service, MediaSessionCompat session) {
        this.service = service;
        this.session = session;
    }

    @Override
    public final boolean onCommand(Player player, String name, Bundle extras, ResultReceiver cb) {
        Logger.info(TAG, name);
        // False leaves custom commands unhandled by this navigator.
        return false;
    }

    @Override
    public long getSupportedQueueNavigatorActions(Player player) {
        // Only next and previous are offered, so controllers show no jump to an arbitrary queue
        // item.
        return PlaybackStateCompat.ACTION_SKIP_TO_NEXT | PlaybackStateCompat.ACTION_SKIP_TO_PREVIOUS;
    }

    @Override
    public void onTimelineChanged(Player player) {
        updateQueue(player);
    }

    @Override
    public void onCurrentMediaItemIndexChanged(Player player) {
        // A rebuild is skipped when the player reports the same index the current queue was built
        // for.
        if (lastIndex != player.getCurrentMediaItemIndex()) {
            updateQueue(player);
        }
    }

    @Override
    public long getActiveQueueItemId(Player player) {
        // Queue item ids are the timeline indexes they were built from, so lastIndex matches the
        // current item's id.
        return lastIndex;
    }

    /** Stations change through the service, which reloads the player with the previous one. */
    @Override
    public void onSkipToPrevious(Player player) {
        service.previous();
    }

    @Override
    public void onSkipToQueueItem(Player player, long id) {
    }

    @Override
    public void onSkipToNext(Player player) {
        service.next();
    }

    /**
     * Builds the description for a queue entry. The station is taken from service.position, or
     * currentRadio when that position is out of range; idx is only compared with the list size.
     */
    public final MediaDescriptionCompat buildDescription(int idx) {
        Playlist list = service.playlist;
        if (list == null) {
            String title = service.getString(R.string.app_name);
            String uri = service.getString(R.string.app_name);
            // With no playlist loaded, the app name serves as both media id and title.
            return new MediaDescriptionCompat.Builder().setMediaId(title).setTitle(uri).build();
        }

        if (idx >= list.getRadioDataList().size()) {
            // An idx past the list end is reported to the service as an error, but a description
            // is still built and returned.
            service.onPlayerError(new IndexOutOfBoundsException());
        }

        RadioData data = service.position >= 0 && service.position < service.playlist.getRadioDataList().size()
                ? service.playlist.getRadioDataList().get(service.position)
                : service.currentRadio;

        if (data == null) {
            String title = service.getString(R.string.app_name);
            String uri = service.getString(R.string.app_name);
            return new MediaDescriptionCompat.Builder().setMediaId(title).setTitle(uri).build();
        }

        String id = data.getId();
        String title = data.getName();
        String subtitle = data.getCountry();
        String bitrate = data.getBitrate();
        // The subtitle holds the station's country and the description line its bitrate.
        return new MediaDescriptionCompat.Builder().setMediaId(id).setTitle(title).setSubtitle(subtitle).setDescription(bitrate).build();
    }

    public final void updateQueue(Player player) {
        Timeline timeline = player.getCurrentTimeline();
        // An empty timeline clears the session queue and resets lastIndex to -1, so no active item
        // is reported.
        if (timeline.isEmpty()) {
            session.setQueue(Collections.emptyList());
            lastIndex = -1;
            return;
        }

        ArrayDeque<QueueItem> queue = new ArrayDeque<>();
        // The queue never exceeds 10 items, nor the number of windows in the timeline.
        int max = Math.min(10, timeline.getWindowCount());
        int currentIdx = player.getCurrentMediaItemIndex();
        queue.add(new QueueItem(this.buildDescription(currentIdx), currentIdx));
        boolean shuffle = player.getShuffleModeEnabled();

        int nextIdx = currentIdx;
        int prevIdx = currentIdx;

        // Grow the queue in both directions around the current item
        while ((nextIdx != -1 || prevIdx != -1) && queue.size() < max) {
            if (nextIdx != -1) {
                nextIdx = timeline.getNextWindowIndex(nextIdx, Player.REPEAT_MODE_OFF, shuffle);
                if (nextIdx != -1) {
                    queue.add(new QueueItem(this.buildDescription(nextIdx), nextIdx));
                }
            }
            if (prevIdx != -1 && queue.size() < max) {
                prevIdx = timeline.getPreviousWindowIndex(prevIdx, Player.REPEAT_MODE_OFF, shuffle);
                if (prevIdx != -1) {
                    queue.addFirst(new QueueItem(this.buildDescription(prevIdx), prevIdx));
                }
            }
        }

        // The deque is copied into a list for the session, and lastIndex is set only after the
        // queue is published.
        session.setQueue(new ArrayList<>(queue));
        lastIndex = currentIdx;
    }
}
