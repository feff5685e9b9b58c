/*
 * Stores and reads the user's radio stations, playlists and Spotify songs in one Realm opened in
 * the constructor on the "userdata.realm" file, with UserDataMigration upgrading older files.
 * Every write wraps its change in beginTransaction/commitTransaction or executeTransaction; query
 * methods mostly hand out live managed objects, while getRecentPlaylist, getSpotifySongs,
 * getUnmanagedCopy and copyList detach copies with copyFromRealm. Stations are looked up by id or
 * url and carry a favourite flag, an order index and a last-used date; playlists are found by name
 * such as "temp", "PLAYLIST_PLAYED" and "PLAYLIST_RECENT". getFavourites alone tolerates a closed
 * realm, so closeRealm belongs after all other use.
 */
package app.realm;

import app.playback.AppUtilsKt;

import android.content.Context;

import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;
import fm.radio.sanity.radiofm.database.MyLibraryModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class FavouritesRepository {

    private static String getTag() {
        return "RadioFromFavourit";
    }

    /**
     * An existing file with a lower schema version is run through UserDataMigration on open;
     * allowWritesOnUiThread lets the transactions below run on the main thread.
     */
    private static RealmConfiguration createRealmConfiguration() {
        return new RealmConfiguration.Builder()
                .allowWritesOnUiThread(true)
                .name("userdata.realm")
                .modules(new MyLibraryModule())
                .schemaVersion(6)

                .migration(new UserDataMigration())
                .build();
    }

    private final Realm realm;

    public FavouritesRepository(Context context) {
        // Realm.init must precede getInstance, and the instance obtained here belongs to the
        // constructing thread.
        Realm.init(context);
        realm = Realm.getInstance(createRealmConfiguration());
    }

    /**
     * Playlist names are the primary key, so saving under "temp" replaces any previous temp
     * playlist.
     */
    public void saveTempPlaylist(Playlist playlist) {
        playlist.setName("temp");
        // Fetched stations keep the favourite flag and order of their stored records.
        for (RadioData radio : playlist.getRadioDataList()) {
            RadioData stored = getRadioDataById(radio.getId());
            if (stored != null) {
                radio.setFavourite(stored.isFavourite());
                radio.setOrder(stored.getOrder());
            }
        }
        // Flags were copied onto the incoming stations first, so this upsert does not reset
        // favourites already stored.
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(playlist);
        realm.commitTransaction();
    }

    public void saveRadioData(RadioData radioData) {
        realm.beginTransaction();
        // Stamped on every save, which makes getRadioDataSorted list this station first.
        radioData.setLastUsedDate(new Date());
        // An order of -1 means unassigned: it reuses the order of a stored station with the same
        // url, otherwise appends at the end, e.g. with 5 stations stored the new one gets order 5.
        if (radioData.getOrder() == -1) {
            RadioData found = findRadioByUrl(radioData);
            if (found != null) {
                radioData.setOrder(found.getOrder());
            } else {
                radioData.setOrder(getRadioDataSorted(false).size());
            }
        }
        realm.copyToRealmOrUpdate(radioData);
        realm.commitTransaction();
    }

    /**
     * The flag is set inside its own transaction and committed before saveRadioData opens another,
     * because Realm rejects a nested beginTransaction.
     */
    public void addRadioToFavourite(RadioData radio) {
        realm.beginTransaction();
        radio.setFavourite(true);
        AppUtilsKt.logMessage("addRadioToFavourite " + radio.getName());
        realm.commitTransaction();
        saveRadioData(radio);
    }

    public void addRadioToPlayed(RadioData radioData) {
        // The managed playlist is fetched or created first because its list can only be appended
        // inside a transaction; each play appends, so repeats are kept.
        Playlist playlist = getOrCreatePlaylist("PLAYLIST_PLAYED");
        realm.beginTransaction();
        playlist.getRadioDataList().add(radioData);
        realm.commitTransaction();
    }

    /**
     * Only a valid managed object is detached; null, unmanaged or deleted objects come back as
     * passed.
     */
    public RealmObject getUnmanagedCopy(RealmObject realmModel) {
        if (realmModel != null && realmModel.isValid() && realmModel.isManaged()) {
            return (RealmObject) realm.copyFromRealm(realmModel);
        }
        return realmModel;
    }

    /**
     * If copyFromRealm throws, for example on unmanaged elements, the fallback returns a plain
     * list of the same, uncopied objects.
     */
    public List copyList(Iterable all) {
        try {
            return realm.copyFromRealm(all);
        } catch (Exception e) {
            List list = new ArrayList();
            Iterator it = all.iterator();
            while (it.hasNext()) {
                list.add((RealmModel) it.next());
            }
            return list;
        }
    }

    public void saveSpotifySong(SpotifySongRealm spotifySongRealm) {
        this.realm.beginTransaction();
        this.realm.copyToRealmOrUpdate(spotifySongRealm);
        this.realm.commitTransaction();
    }

    public void deleteAllSongs() {
        AppUtilsKt.logMessage("deleteAllSongs");
        RealmResults allRecords = this.realm.where(SpotifySongRealm.class).findAll();
        if (allRecords != null) {
            this.realm.beginTransaction();
            allRecords.deleteAllFromRealm();
            this.realm.commitTransaction();
        }
    }

    /**
     * Live results ordered by the order field ascending.
     */
    public List getFavourites() {
        if (this.realm.isClosed()) {
            return new ArrayList();
        }
        return this.realm.where(RadioData.class).equalTo("isFavourite", Boolean.valueOf(true)).sort("order").findAll();
    }

    /**
     * Newest song by addedDate, or null when none is stored.
     */
    public SpotifySongRealm getLatestSpotifySong() {
        return (SpotifySongRealm) this.realm.where(SpotifySongRealm.class).sort("addedDate", Sort.DESCENDING).findFirst();
    }

    /**
     * Always returns a managed playlist, creating and storing an empty one under that name when
     * missing.
     */
    public Playlist getOrCreatePlaylist(String name) {
        Playlist playlist = (Playlist) this.realm.where(Playlist.class).equalTo("name", name).findFirst();
        if (playlist == null) {
            playlist = new Playlist();
            playlist.setName(name);
            Playlist finalPlaylist = playlist;
            // Goes on with the stored copy, so later changes to its list are saved.
            Playlist[] stored = new Playlist[1];
            // The one-element array lets the lambda hand back the managed copy, since a lambda
            // cannot assign the local.
            this.realm.executeTransaction(transactionRealm -> stored[0] = transactionRealm.copyToRealmOrUpdate(finalPlaylist));
            playlist = stored[0];
        }


        Playlist finalPlaylist1 = playlist;

        // Drops null entries left in the playlist's radio list
        this.realm.executeTransaction(transactionRealm -> {
            Iterator it = finalPlaylist1.getRadioDataList().iterator();

            while (it.hasNext()) {
                if (((RadioData) it.next()) == null) {
                    it.remove();
                }
            }
        });
        return playlist;
    }

    public RadioData findRadioByUrl(RadioData radioData) {
        return (RadioData) this.realm.where(RadioData.class).equalTo("url", radioData.getUrl()).findFirst();
    }

    public RadioData getRadioDataById(String id) {
        AppUtilsKt.logMessage("getRadioDataByID");
        return (RadioData) this.realm.where(RadioData.class).equalTo("id", id).findFirst();
    }

    /**
     * With favouritesFirst, true sorts above false under DESCENDING, so favourites lead and each
     * group is newest lastUsedDate first.
     */
    public RealmResults getRadioDataSorted(boolean favouritesFirst) {
        if (favouritesFirst) {
            return this.realm.where(RadioData.class).sort("isFavourite", Sort.DESCENDING, "lastUsedDate", Sort.DESCENDING).findAll();
        }
        return this.realm.where(RadioData.class).sort("lastUsedDate", Sort.DESCENDING).findAll();
    }

    public Realm getRealm() {
        return this.realm;
    }

    /**
     * Returns a detached copy, so callers may change it without a transaction.
     */
    public Playlist getRecentPlaylist() {
        Playlist playlist = getOrCreatePlaylist("PLAYLIST_RECENT");
        if (playlist.isValid() && playlist.isManaged()) {
            playlist = (Playlist) this.realm.copyFromRealm(playlist);
        }
        if (playlist == null) {
            return new Playlist();
        }
        AppUtilsKt.logMessage(String.valueOf(playlist.getRadioDataList().size()));
        return playlist;
    }

    /**
     * Detached copies, newest first.
     */
    public List getSpotifySongs() {
        return this.realm.copyFromRealm(this.realm.where(SpotifySongRealm.class).sort("addedDate", Sort.DESCENDING).findAll());
    }


    /**
     * Stores the playlist the player screen was opened with (named PLAYLIST_RECENT by the caller).
     */
    public void saveRecentPlaylist(Playlist playlist) {
        savePlaylistCopy(playlist);
    }

    /**
     * The stored playlist of that name, or null when there is none (getOrCreatePlaylist creates it).
     */
    public Playlist getPlaylist(String name) {
        return (Playlist) this.realm.where(Playlist.class).equalTo("name", name).findFirst();
    }

    public Playlist getTempPlaylist() {
        return (Playlist) this.realm.where(Playlist.class).equalTo("name", "temp").findFirst();
    }

    /**
     * False when the realm was never opened or is closed.
     */
    public boolean isRealmOpen() {
        Realm realm = this.realm;
        return (realm == null || realm.isClosed()) ? false : true;
    }

    /**
     * Afterwards the query methods fail on the closed realm, except getFavourites, which checks
     * isClosed.
     */
    public void closeRealm() {
        this.realm.close();
    }

    /**
     * Deletes the whole stored station with that id, whereas unmarkFavourite only clears the flag;
     * an unknown id does nothing.
     */
    public void removeRadioFromFavourite(RadioData radio) {
        AppUtilsKt.logMessage("removeRadioFromFavourite");
        RealmObject result = (RadioData) this.realm.where(RadioData.class).equalTo("id", radio.getId()).findFirst();
        if (result != null) {
            this.realm.beginTransaction();
            result.deleteFromRealm();
            this.realm.commitTransaction();
        }
    }

    /**
     * Changes the stored record found by id, not the object passed in, which stays as it was.
     */
    public void unmarkFavourite(RadioData radio) {
        RadioData result = (RadioData) this.realm.where(RadioData.class).equalTo("id", radio.getId()).findFirst();
        if (result != null) {
            this.realm.beginTransaction();
            result.setFavourite(false);
            AppUtilsKt.logMessage("remove" + getTag() + "e " + radio.getName());
            this.realm.commitTransaction();
        }
    }

    /**
     * Each radio is replaced by the stored radio with the same url when one exists, else keeps the
     * favourite flag of the one with its id. Exceptions are printed and not rethrown.
     */
    public void savePlaylistCopy(Playlist playlist) {
        try {
            Playlist newPlaylist = new Playlist();
            newPlaylist.setRadioDataList(new RealmList());
            // Detaching first lets favourite flags be set on the stations below without a
            // transaction.
            Playlist safePlaylist = playlist.isManaged() ? this.realm.copyFromRealm(playlist) : playlist;
            newPlaylist.setName(safePlaylist.getName());
            newPlaylist.setPosition(safePlaylist.getPosition());
            if (!safePlaylist.isManaged()) {
                Iterator it = safePlaylist.getRadioDataList().iterator();
                while (it.hasNext()) {
                    RadioData r = (RadioData) it.next();
                    RadioData foundRadio = findRadioByUrl(r);
                    // A copy whose URL moved to the resolved stream keeps the stored favourite flag.
                    RadioData stored = foundRadio == null ? getRadioDataById(r.getId()) : null;
                    if (stored != null) {
                        r.setFavourite(stored.isFavourite());
                    }
                    newPlaylist.setName(safePlaylist.getName());
                    // Prefers the stored managed station with the same url, falling back to r
                    // itself.
                    newPlaylist.getRadioDataList().add((RadioData) Fallbacks.firstNonNull(foundRadio, r));
                    newPlaylist.setPosition(safePlaylist.getPosition());
                }
            }
            // Upserts by name, replacing the playlist of that name and its previous list.
            this.realm.beginTransaction();
            this.realm.copyToRealmOrUpdate(newPlaylist);
            this.realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
