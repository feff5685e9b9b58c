/*
 * Shows the stored song history as a grid and swaps in an empty-state panel when there are no
 * songs. A keeps the list view from the inflated layout and prepares the empty-state text and
 * icon. Each time F runs, it reloads SpotifySongRealm records from LocalStore, builds a new
 * StationListAdapter and registers this fragment on it so that row taps can reach it. C detaches
 * the empty panel. emptyViewShown records whether emptyView is currently attached, which keeps the
 * add and remove calls paired.
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.view.IconicsImageView;

import icons.CommunityIcon;
import storage.LocalStore;

import fm.radio.sanity.radiofm.R$id;
import fm.radio.sanity.radiofm.R$layout;
import fm.radio.sanity.radiofm.R$string;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;

import io.realm.RealmQuery;
import io.realm.w_2;

import java.util.ArrayList;

public class RecentSongsFragment extends Fragment {
    public StationListAdapter adapter;
    public ArrayList songs;
    public RecyclerView resultsList;
    public boolean emptyViewShown = false;
    public View emptyView = null;
    public CommunityIcon emptyIcon;
    public String emptyMessage;

    @Override
    public final View A(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R$layout.radio_list_fragment, container, false);

        resultsList = rootView.findViewById(R$id.search_results_list);

        // The message and icon are kept in fields because the empty panel is only built later, in
        // F.
        emptyMessage = q(R$string.emptySongHistory);
        emptyIcon = CommunityIcon.cmd_playlist_music_outline;

        return rootView;
    }

    @Override
    public final void C() {
        e0 = true;
        if (emptyViewShown) {
            RelativeLayout rootView = g0.findViewById(R$id.parent_view);
            rootView.removeView(emptyView);
            emptyViewShown = false;
        }
    }

    @Override
    public final void F() {
        e0 = true;
        LocalStore localStore = new LocalStore(k());
        w_2 backgroundRealm = (w_2) localStore.realm;
        RealmQuery<SpotifySongRealm> query = backgroundRealm.L(SpotifySongRealm.class);
        // The query refers to the addedDate field and carries a LIMIT(1000) clause, so at most
        // 1000 songs reach the list.
        query.e(2, "addedDate");
        query.a.d();
        query.b.d(null, "LIMIT(1000)");
        songs = backgroundRealm.G(query.c());
        // The store is closed once G has produced the list, yet the same LocalStore object is
        // still passed to the adapter below.
        localStore.close();

        adapter = new StationListAdapter(m(), songs, localStore);
        resultsList.setAdapter(adapter);
        // This is set after construction; RecentSongViewHolder reads selectedTags on every tap and
        // ignores taps while it is null.
        adapter.selectedTags = this;
        resultsList.setLayoutManager(new GridLayoutManager());
        // All empty-panel work is skipped when g0 is null, and only the list is set up.
        if (g0 != null) {
            RelativeLayout rootView = g0.findViewById(R$id.parent_view);
            // The panel is inflated once and reused on later calls, so addView and removeView
            // always act on the same view object.
            if (emptyView == null) {
                emptyView = LayoutInflater.from(k()).inflate(R$layout.fragment_empty, null, false);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                emptyView.setLayoutParams(layoutParams);
            }
            if (songs.isEmpty()) {
                // The flag prevents adding a panel that is already attached, which would fail
                // because the view already has a parent.
                if (!emptyViewShown) {
                    rootView.addView(emptyView);
                }
                TextView tv = emptyView.findViewById(R$id.emptyText);
                tv.setText(emptyMessage);
                IconicsImageView icon = emptyView.findViewById(R$id.emptyIcon);
                // With no icon set, the icon view is hidden rather than left blank.
                if (emptyIcon != null) {
                    icon.getIcon().e(emptyIcon);
                } else {
                    icon.setVisibility(View.GONE);
                }
                emptyViewShown = true;
            } else {
                // Songs exist now, so a panel left over from an earlier empty load is detached.
                if (emptyViewShown) {
                    rootView.removeView(emptyView);
                    emptyViewShown = false;
                }
            }
        }
    }

}
