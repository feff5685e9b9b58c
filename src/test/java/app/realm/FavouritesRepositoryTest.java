/*
 * Exercises FavouritesRepository on the user library store "userdata.realm". It covers favourites
 * and their order, unmarking and removal, the played, recent, temporary and last-played playlists,
 * and the song history. Before each test, UserLibrary.delete closes every open handle and drops
 * the store, so the repository starts from nothing. After each test, the repository closes its
 * Realm and the file is deleted again. The second test first writes a store at schema version 2,
 * so opening the repository afterwards has to upgrade it.
 */
package app.realm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;
import fm.radio.sanity.radiofm.database.MyLibraryModule;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouritesRepositoryTest {
    private FavouritesRepository repo;

    @Before
    public void noStore() {
        UserLibrary.delete();
    }

    @After
    public void dropStore() {
        repo.closeRealm();
        // The configuration is built from the name alone, the same name the upgrade test opens, so
        // the store file is removed between tests.
        Realm.deleteRealm(new RealmConfiguration.Builder().name("userdata.realm").build());
    }

    private static RadioData radio(String id) {
        RadioData r = new RadioData();
        r.setId(id);
        r.setName("Station " + id);
        r.setUrl("http://stream/" + id);
        return r;
    }

    /**
     * Takes a raw list because both favourites and playlist contents are compared through it. Each
     * element is cast to RadioData.
     */
    private static List<String> ids(List<?> radios) {
        List<String> ids = new ArrayList<>();
        for (Object r : radios) {
            ids.add(((RadioData) r).getId());
        }
        return ids;
    }

    @Test
    public void favouritesPlaylistsAndSongHistory() {
        repo = new FavouritesRepository(RuntimeEnvironment.getApplication());
        for (String id : new String[]{"a", "b", "c", "d"}) {
            // Added in the order a, b, c, d, and the assertion below shows favourites come back in
            // that same order.
            repo.addRadioToFavourite(radio(id));
        }
        List favourites = repo.getFavourites();
        assertEquals(Arrays.asList("a", "b", "c", "d"), ids(favourites));

        // Reorder as the list screen does: swap two orders inside a transaction.
        RadioData first = (RadioData) favourites.get(0);
        RadioData second = (RadioData) favourites.get(1);
        // Setters on stored objects must run inside a write transaction. Giving a order 1 and b
        // order 0 makes getFavourites return b, a, c, d.
        repo.getRealm().executeTransaction(realm -> {
            first.setOrder(1);
            second.setOrder(0);
        });
        assertEquals(Arrays.asList("b", "a", "c", "d"), ids(repo.getFavourites()));

        // unmarkFavourite keeps c stored with its flag cleared, while removeRadioFromFavourite
        // deletes d entirely, as the assertions below check.
        repo.unmarkFavourite(radio("c"));
        repo.removeRadioFromFavourite(radio("d"));
        assertEquals(Arrays.asList("b", "a"), ids(repo.getFavourites()));
        assertFalse(repo.getRadioDataById("c").isFavourite());
        assertNull(repo.getRadioDataById("d"));

        // Played list: the first station played is kept too.
        repo.addRadioToPlayed(repo.getRadioDataById("a"));
        repo.addRadioToPlayed(repo.getRadioDataById("c"));
        assertEquals(Arrays.asList("a", "c"), ids(repo.getOrCreatePlaylist("PLAYLIST_PLAYED").getRadioDataList()));

        // Recent list: stations are swapped for the stored ones with the same url; a detached copy comes back.
        RadioData stale = radio("b");
        stale.setName("old name");
        // The recent playlist has position 1. Its stale copy of b is swapped for the stored b with
        // the same url, so the name reads "Station b". Station e has no stored match and is kept
        // as given.
        Playlist recent = new Playlist(Arrays.asList(stale, radio("e")), 1, "PLAYLIST_RECENT");
        repo.savePlaylistCopy(recent);
        Playlist loaded = repo.getRecentPlaylist();
        assertFalse(loaded.isManaged());
        assertEquals("Station b", loaded.getRadioDataList().get(0).getName());
        assertEquals(Arrays.asList("b", "e"), ids(loaded.getRadioDataList()));
        assertEquals(1, loaded.getPosition());

        // Fetched stations saved as the temporary playlist keep their stored favourite flag and order.
        repo.saveTempPlaylist(new Playlist(Arrays.asList(radio("f"), radio("a")), 0));
        assertEquals("f", repo.getTempPlaylist().getRadioDataList().get(0).getId());
        assertEquals(Arrays.asList("b", "a"), ids(repo.getFavourites()));
        // A station whose URL moved to its resolved stream keeps its stored favourite flag.
        RadioData resolved = radio("a");
        resolved.setUrl("http://stream/a/live.mp3");
        repo.savePlaylistCopy(new Playlist(Arrays.asList(resolved), 0, "PLAYLIST_LAST_PLAYED"));
        assertTrue(repo.getRadioDataById("a").isFavourite());

        // Song history: the screens read the newest 1000; clear-all empties it.
        long start = 1_600_000_000_000L;
        for (int i = 0; i < 1001; i++) {
            repo.saveSpotifySong(new SpotifySongRealm().setAddedDate(new Date(start + i * 1000L)).setId("t" + i));
        }
        // Same query the screens use: newest first, capped at 1000. Of 1001 songs, only t0 is left
        // out.
        List<SpotifySongRealm> shown = repo.getRealm().copyFromRealm(repo.getRealm().where(SpotifySongRealm.class)
                .sort("addedDate", Sort.DESCENDING).limit(1000).findAll());
        assertEquals(1000, shown.size());
        assertEquals("t1000", shown.get(0).getId());
        assertEquals("t1000", repo.getLatestSpotifySong().getId());
        repo.deleteAllSongs();
        assertEquals(0, repo.getSpotifySongs().size());
    }

    @Test
    public void upgradeFromVersion2GivesStoredStationsOrderZero() {
        // Realm is initialised here because this test opens the store before any repository
        // exists.
        Realm.init(RuntimeEnvironment.getApplication());
        // An old store at schema version 2 with MyLibraryModule. The repository created below
        // upgrades it, and the stored station must then read order 0.
        Realm old = Realm.getInstance(new RealmConfiguration.Builder().name("userdata.realm").schemaVersion(2)
                .modules(new MyLibraryModule()).build());
        old.executeTransaction(realm -> realm.copyToRealmOrUpdate(radio("x")));
        // Closed so the repository opens the old file itself.
        old.close();

        repo = new FavouritesRepository(RuntimeEnvironment.getApplication());
        assertEquals(0, repo.getRadioDataById("x").getOrder());
    }
}
