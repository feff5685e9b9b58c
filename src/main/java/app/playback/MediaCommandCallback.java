package app.playback;

import android.content.Intent;
import android.os.Bundle;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.R$string;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import logo.VoiceSearchParams;
import storage.PlaylistLoader;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.List;

import logging.AppLog;

import G1.a_2;

public final class MediaCommandCallback implements a_2 {

    public final PlayerService service;

    public MediaCommandCallback(PlayerService service) {
        this.service = service;
    }

    @Override
    public final void a(String eventName) {
        AppLog.trace();
    }

    /**
     * Without a playlist, or when startPlayback is false, the last-played playlist is reloaded
     * (recent if it is empty) instead of resuming. A missing station list reloads nothing.
     */
    public final void restorePlayback(boolean startPlayback) {
        AppLog.info(startPlayback);
        if (service.playlist == null || !startPlayback) {
            Playlist loaded = service.playlistStore.getOrCreatePlaylist("PLAYLIST_LAST_PLAYED");
            service.playlist = loaded;
            if (loaded != null && loaded.getRadioDataList() != null) {
                List<RadioData> dataList = service.playlist.getRadioDataList();
                if (dataList.isEmpty()) {
                    Playlist recent = service.playlistStore.getOrCreatePlaylist("PLAYLIST_RECENT");
                    service.playlist = recent;
                    dataList = recent.getRadioDataList();
                }
                int pos = service.playlist.getPosition();
                // An out-of-range saved position falls back to 0, e.g. position 7 on 3 stations.
                if (pos < 0 || dataList.size() <= pos) {
                    pos = 0;
                }
                Playlist newPlaylist = new Playlist(dataList, pos);
                service.playlist = newPlaylist;
                PlayerService.setRadioData(service, newPlaylist, true);
                return;
            }
            return;
        }
        service.startPlayback();
    }

    public final void playFromMediaId(String mediaId, Bundle extras) {
        AppLog.info("onPlayFromMediaId");
        RadioData data = service.playlistStore.getRadioDataById(mediaId);
        // A missing extras bundle or "EXTRA" key throws NullPointerException before the switch.
        String extra = extras.getString("EXTRA");
        extra.getClass();
        Playlist temp = switch (extra) {
            case "__MEDIA_ID_POPULAR__" -> {
                PlaylistLoader loader = service.playlistStore;
                RealmQuery query = ((io.realm.w_2) loader.target).L(Playlist.class);
                query.b("name", "temp");
                Playlist p = (Playlist) loader.copyFromRealm((Playlist) query.d());
                // indexOf gives -1 for a station not in the list, so playback starts at position
                // 0.
                p.setPosition(Math.max(0, p.getRadioDataList().indexOf(data)));
                yield p;
            }
            case "__MEDIA_ID_RECENT__" -> {
                Playlist recent = service.playlistStore.getRecentPlaylist();
                yield new Playlist(recent.getRadioDataList(), Math.max(0, recent.getRadioDataList().indexOf(data)));
            }
            case "__MEDIA_ID_FAV__" -> {
                List<RadioData> favs = service.playlistStore.getFavourites();
                yield new Playlist(favs, Math.max(0, favs.indexOf(data)));
            }
            // Unknown ids give an empty playlist, which is stored but never played.
            default -> new Playlist(new ArrayList<>(), 0);
        };
        service.playlist = temp;
        if (temp.getRadioDataList().size() == 0) {
            return;
        }
        PlayerService.setRadioData(service, service.playlist, true);
    }

    /**
     * The starred keyword picks favourites, the recent keyword or an empty query picks recent, and
     * any other query keeps radioList. An empty list falls back to recent, and playback always
     * starts at index 0.
     */
    public final void playFromVoiceCommand(String query, Bundle extras) {
        String lower;
        AppLog.debug("voice command");
        if (query == null) {
            lower = "";
        } else {
            lower = query.toLowerCase();
        }
        AppLog.log(2, "VoiceSearchParams: ", new VoiceSearchParams(lower, extras));

        if (lower != null && !lower.isEmpty()) {
            if (lower.contains(service.getResources().getString(R$string.starred).toLowerCase())) {
                service.radioList = service.playlistStore.getFavourites();
            } else if (lower.contains(service.getResources().getString(R$string.recent).toLowerCase())) {
                service.playlist = service.playlistStore.getRecentPlaylist();
                service.radioIndex = service.playlist.getPosition();
                service.radioList = service.playlist.getRadioDataList();
            }
        } else {
            service.playlist = service.playlistStore.getRecentPlaylist();
            service.radioIndex = service.playlist.getPosition();
            service.radioList = service.playlist.getRadioDataList();
        }

        List<RadioData> list = service.radioList;
        if (list == null || list.isEmpty()) {
            service.playlist = service.playlistStore.getRecentPlaylist();
            service.radioIndex = service.playlist.getPosition();
            service.radioList = service.playlist.getRadioDataList();
        }

        List<RadioData> list2 = service.radioList;
        AppLog.trace();
        Playlist voicePlaylist = new Playlist(list2, 0);

        PlayerService.setRadioData(service, voicePlaylist, false);

        Intent intent = new Intent(service, PlayerService.class);
        intent.setAction("sanity.radio.action.ACTION_PLAY");
        PlayerService.startServiceSafely(service, intent);
    }
}
