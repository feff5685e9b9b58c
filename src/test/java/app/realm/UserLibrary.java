package app.realm;

import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;

import io.realm.Realm;

import org.robolectric.RuntimeEnvironment;

/**
 * The user library of the tests: the in-memory Realm stand-in keeps it for the life of the test process, shared by
 * every test class in whatever order they run, and screens of earlier tests may still hold it open. Tests that read it
 * start from it empty.
 */
public final class UserLibrary {
    private UserLibrary() {
    }

    public static void empty() {
        FavouritesRepository library = new FavouritesRepository(RuntimeEnvironment.getApplication());
        library.getRealm().executeTransaction(realm -> {
            realm.where(Playlist.class).findAll().deleteAllFromRealm();
            realm.where(RadioData.class).findAll().deleteAllFromRealm();
            realm.where(SpotifySongRealm.class).findAll().deleteAllFromRealm();
        });
        library.closeRealm();
    }

    /**
     * Deletes the library, for a test that needs it not to exist yet: the instance this thread shares (Realm keeps one
     * per thread, counted) is closed for every screen of earlier tests that left it open, then the store is dropped.
     */
    public static void delete() {
        Realm shared = new FavouritesRepository(RuntimeEnvironment.getApplication()).getRealm();
        while (!shared.isClosed()) {
            shared.close();
        }
        Realm.deleteRealm(shared.getConfiguration());
    }
}
