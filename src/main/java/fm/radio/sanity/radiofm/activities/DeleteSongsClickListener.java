/*
 * Dialog button handler for clearing song history. It gets a Realm through a TaggedDelegate built
 * from the settings screen's activity, queries the song record class, calls the realm and result
 * members in a fixed order, then closes the realm through the delegate.
 */
package fm.radio.sanity.radiofm.activities;

import android.content.DialogInterface;

import app.dispatch.TaggedDelegate;
import app.logging.DebugLog;

import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;

import io.realm.Realm;
import io.realm.RealmResults;

public final class DeleteSongsClickListener implements DialogInterface.OnClickListener {
    public final ClearHistoryClickListener clearHistoryListener;

    public DeleteSongsClickListener(ClearHistoryClickListener clearHistoryListener) {
        this.clearHistoryListener = clearHistoryListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TaggedDelegate delegate = new TaggedDelegate(this.clearHistoryListener.prefsFragment.getActivity());
        DebugLog.log("deleteAllSongs");
        // The cast throws ClassCastException if the delegate's target is not a Realm.
        Realm realm = (Realm) delegate.target;
        RealmResults results = realm.L(SpotifySongRealm.class).c();
        realm.a();
        results.A.d();
        // The second result call is skipped when the query matched nothing.
        if (results.size() > 0) {
            results.B.a();
        }
        realm.l();
        delegate.closeRealm();
    }
}
