package app.playback;

import android.support.v4.media.MediaDescriptionCompat;
import android.support.v4.media.session.MediaSessionCompat$QueueItem;
import android.support.v4.media.session.w_2;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R$string;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;

import logging.AppLog;

import z1.E0_2;
import z1.F0_2;
import z1.q0_2;

import G1.a_2;

/**
 * Publishes a media session queue of at most 10 items around the current timeline index.
 */
public final class MediaQueueUpdater implements a_2 {

    public final PlayerService service;
    public final w_2 session;
    /**
     * -1 while nothing is published; otherwise the index that was current at the last publish.
     */
    public long lastIndex = -1;

    public MediaQueueUpdater(PlayerService service, w_2 holder) {
        this.service = service;
        this.session = holder;
        Object c = E0_2.R;
    }

    @Override
    public final void a(String name) {
        AppLog.debug(name);
    }

    public final MediaDescriptionCompat buildDescription(int idx) {
        Playlist list = service.playlist;
        if (list == null) {
            String title = service.getString(R$string.app_name);
            String uri = service.getString(R$string.app_name);
            return new MediaDescriptionCompat(title, uri, null, null, null, null, null, null);
        }

        if (idx >= list.getRadioDataList().size()) {
            service.handleError(new IndexOutOfBoundsException());
        }

        // The description always comes from the station at radioIndex, or from currentRadio when
        // that index is outside the playlist.
        RadioData data = service.radioIndex >= 0 && service.radioIndex < service.playlist.getRadioDataList().size()
                ? service.playlist.getRadioDataList().get(service.radioIndex)
                : service.currentRadio;

        if (data == null) {
            String title = service.getString(R$string.app_name);
            String uri = service.getString(R$string.app_name);
            return new MediaDescriptionCompat(title, uri, null, null, null, null, null, null);
        }

        String id = data.getId();
        String title = data.getName();
        String subtitle = data.getCountry();
        String iconUri = data.getBitrate();
        return new MediaDescriptionCompat(id, title, subtitle, iconUri, null, null, null, null);
    }

    public final void updateQueue(q0_2 player) {
        F0_2 timeline = player.getCurrentTimeline();
        // An empty timeline clears the session queue and resets lastIndex.
        if (timeline.p()) {
            session.O(Collections.emptyList());
            lastIndex = -1;
            return;
        }

        ArrayDeque<MediaSessionCompat$QueueItem> queue = new ArrayDeque<>();
        // For example, a 4-item timeline caps the queue at 4.
        int max = Math.min(10, timeline.o());
        int currentIdx = player.getCurrentMediaItemIndex();
        // The queue item id is the timeline index.
        queue.add(new MediaSessionCompat$QueueItem(null, this.buildDescription(currentIdx), (long) currentIdx));
        boolean shuffle = player.getShuffleModeEnabled();

        int nextIdx = currentIdx;
        int prevIdx = currentIdx;

        // Grow the queue in both directions around the current item
        while ((nextIdx != -1 || prevIdx != -1) && queue.size() < max) {
            // Steps alternate forward, appended, and backward, prepended, so the current item
            // stays near the middle. A side stops once it returns -1. The shuffle flag makes the
            // order follow shuffle order.
            if (nextIdx != -1) {
                nextIdx = timeline.e(nextIdx, 0, shuffle);
                if (nextIdx != -1) {
                    queue.add(new MediaSessionCompat$QueueItem(null, this.buildDescription(nextIdx), (long) nextIdx));
                }
            }
            // Size is checked again because the forward step may just have filled the queue.
            if (prevIdx != -1 && queue.size() < max) {
                prevIdx = timeline.k(prevIdx, 0, shuffle);
                if (prevIdx != -1) {
                    queue.addFirst(new MediaSessionCompat$QueueItem(null, this.buildDescription(prevIdx), (long) prevIdx));
                }
            }
        }

        session.O(new ArrayList<>(queue));
        lastIndex = currentIdx;
    }
}
