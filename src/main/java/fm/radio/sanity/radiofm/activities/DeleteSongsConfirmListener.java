/*
 * Positive button of the clear-history dialog. It opens a LocalStore on the settings fragment's
 * activity, deletes every SpotifySongRealm row inside one Realm transaction, then closes the
 * store.
 */
package fm.radio.sanity.radiofm.activities;

import android.content.DialogInterface;

import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;

import storage.LocalStore;

import io.realm.Realm;
import io.realm.RealmResults;

public final class DeleteSongsConfirmListener implements DialogInterface.OnClickListener {

    public final ClearHistoryClickListener clearHistoryListener;

    public DeleteSongsConfirmListener(ClearHistoryClickListener clearHistoryListener) {
        this.clearHistoryListener = clearHistoryListener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        final LocalStore localStore = new LocalStore(this.clearHistoryListener.prefsFragment.getActivity());
        debug.DebugLog.log("deleteAllSongs");
        final Realm realm = (Realm) localStore.realm;
        // The query runs before beginTransaction, and its results are cleared inside the
        // transaction.
        RealmResults<SpotifySongRealm> results = realm.where(SpotifySongRealm.class).findAll();
        realm.beginTransaction();

        // removes every stored song inside the open transaction
        results.baseRealm.checkIfValid();
        // An empty result skips the clear, but the transaction is still committed.
        if (results.size() > 0) {
            results.osResults.clear();
        }

        realm.commitTransaction();
        // Closed only after the commit, so the delete is finished before the store is released.
        localStore.close();
    }
}
