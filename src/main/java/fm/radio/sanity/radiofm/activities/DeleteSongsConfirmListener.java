/*
 * Positive button of the clear-history dialog. It opens the user library (FavouritesRepository) on
 * the settings fragment's activity, deletes every SpotifySongRealm row inside one Realm
 * transaction, then closes the store.
 */
package fm.radio.sanity.radiofm.activities;

import android.content.DialogInterface;

import app.realm.FavouritesRepository;

public final class DeleteSongsConfirmListener implements DialogInterface.OnClickListener {

    public final ClearHistoryClickListener clearHistoryListener;

    public DeleteSongsConfirmListener(ClearHistoryClickListener clearHistoryListener) {
        this.clearHistoryListener = clearHistoryListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final FavouritesRepository localStore = new FavouritesRepository(this.clearHistoryListener.prefsFragment.getActivity());
        // The inlined query and clear inside one transaction are the store's own deleteAllSongs,
        // which also logs "deleteAllSongs".
        localStore.deleteAllSongs();
        // Closed only after the commit, so the delete is finished before the store is released.
        localStore.closeRealm();
    }
}
