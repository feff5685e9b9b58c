/*
 * Records the song that has been playing for a while into the song history database and trims that
 * history. SpotifyLookup posts this task on the service handler 10 seconds after a match,
 * cancelling any earlier post. By then the service's current song must still be the one it
 * remembered. The new row and the trim are written in one Realm transaction on the service's
 * playlist repository.
 */
package app.playback;

import app.realm.FavouritesRepository;

import fm.radio.sanity.radiofm.PlayerService;
import fm.radio.sanity.radiofm.apis.models.spotify.track.Artist_;
import fm.radio.sanity.radiofm.apis.models.spotify.track.Image;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.Date;

/**
 * The song history writer (app kind 22 of app/tasks/TaskRunnable, moved here as the service's
 * coverTask): the matched song is stored with its station, and the history is kept to about the
 * 1000 newest rows.
 */
public final class SongHistoryTask implements Runnable {
    public final PlayerService target;

    public SongHistoryTask(PlayerService service) {
        this.target = service;
    }

    @Override
    public void run() {
                PlayerService service = target;
                // The song is recorded only if the match is still current after the delay and the
                // player is playing; a newer lookup or a fallback that cleared spotifySong stops
                // it.
                if (service.spotifySong == null || service.lastSpotifySong == null || service.exoMediaPlayer == null || !service.exoMediaPlayer.isPlaying() || !service.spotifySong.getId().equals(service.lastSpotifySong.getId())) {
                    return;
                }
                if(!service.destroyed) {
                    // A closed Realm is replaced by a new repository before any query, since every
                    // read and write below goes through it.
                    if (!service.playlistRepository.isRealmOpen()) {
                        service.playlistRepository = new FavouritesRepository(service);
                    }
                    RealmQuery<SpotifySongRealm> latestQuery = service.playlistRepository.getRealm().where(SpotifySongRealm.class);
                    latestQuery.sort("addedDate", Sort.DESCENDING);
                    SpotifySongRealm first = latestQuery.findFirst();
                    // A row is skipped when the newest stored row already has this song id and
                    // station id, so a song heard again on the same station is not recorded twice
                    // in a row.
                    if (first == null || !service.lastSpotifySong.getId().equals(first.getId()) || !service.currentRadio.getId().equals(first.getRadioId())) {

                        SpotifySongRealm spotifySongRealm = new SpotifySongRealm();
                        if (service.lastSpotifySong.getAlbum() != null && service.lastSpotifySong.getName() != null) {
                            spotifySongRealm.setAlbumName(service.lastSpotifySong.getAlbum().getName());
                        }
                        spotifySongRealm.setId(service.lastSpotifySong.getId());
                        if (service.lastSpotifySong.getArtists() != null && !service.lastSpotifySong.getArtists().isEmpty()) {
                            spotifySongRealm.setArtistName(((Artist_) service.lastSpotifySong.getArtists().get(0)).getName());
                        }
                        spotifySongRealm.setTrackName(service.lastSpotifySong.getName());
                        if (service.lastSpotifySong.getAlbum() != null && !service.lastSpotifySong.getAlbum().getImages().isEmpty()) {
                            spotifySongRealm.setImageUrl(((Image) service.lastSpotifySong.getAlbum().getImages().get(0)).getUrl());
                        }
                        spotifySongRealm.setHref(service.lastSpotifySong.getHref());
                        spotifySongRealm.setExplicit(service.lastSpotifySong.getExplicit());
                        spotifySongRealm.setUri(service.lastSpotifySong.getUri());
                        spotifySongRealm.setRadioId(service.currentRadio.getId());

                        Realm realm = service.playlistRepository.getRealm();
                        // The insert and the trim share one transaction, so both are committed
                        // together.
                        realm.beginTransaction();
                        realm.copyToRealmOrUpdate(spotifySongRealm);

                        // Keep only the 1000 most recent songs
                        RealmQuery<SpotifySongRealm> countQuery = realm.where(SpotifySongRealm.class);
                        // For example, with 1003 rows, index 999 is the 1000th newest. Rows
                        // strictly older than its addedDate are deleted, which is three if all the
                        // dates differ. Rows sharing the cutoff date are kept, so slightly more
                        // than 1000 can remain.
                        if (countQuery.count() > 1000L) {
                            RealmQuery<SpotifySongRealm> newestFirstQuery = realm.where(SpotifySongRealm.class);
                            newestFirstQuery.sort("addedDate", Sort.DESCENDING);
                            SpotifySongRealm cutoffSong = newestFirstQuery.findAll().get(999);
                            if (cutoffSong != null && cutoffSong.getAddedDate() != null) {
                                Date addedDate = cutoffSong.getAddedDate();
                                RealmResults<SpotifySongRealm> results = realm.where(SpotifySongRealm.class)
                                        .lessThan("addedDate", addedDate).or().isNull("addedDate").findAll();
                                if (results.size() > 0) {
                                    results.deleteAllFromRealm();
                                }
                            }
                        }
                        realm.commitTransaction();
                    }
                }
    }
}
