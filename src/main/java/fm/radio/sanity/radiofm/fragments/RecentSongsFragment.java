/*
 * Shows the stored song history as a grid and swaps in an empty-state panel when there are no
 * songs. onCreateView keeps the list view from the inflated layout and prepares the empty-state text and
 * icon. Each time onResume runs, it reloads SpotifySongRealm records from the library, builds a new
 * StationListAdapter and registers this fragment on it so that row taps can reach it. onPause detaches
 * the empty panel. emptyViewShown records whether emptyView is currently attached, which keeps the
 * add and remove calls paired.
 */
package fm.radio.sanity.radiofm.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.iconics.view.IconicsImageView;

import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import app.realm.FavouritesRepository;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.Sort;

import java.util.ArrayList;

public class RecentSongsFragment extends Fragment {
    public StationListAdapter adapter;
    public ArrayList songs;
    public RecyclerView resultsList;
    public boolean emptyViewShown = false;
    public View emptyView = null;
    public CommunityMaterial.Icon2 emptyIcon;
    public String emptyMessage;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.radio_list_fragment, container, false);

        resultsList = rootView.findViewById(R.id.search_results_list);

        // The message and icon are kept in fields because the empty panel is only built later, in
        // onResume.
        emptyMessage = getString(R.string.emptySongHistory);
        emptyIcon = CommunityMaterial.Icon2.cmd_playlist_play;

        return rootView;
    }

    @Override
    public final void onPause() {
        super.onPause();
        if (emptyViewShown) {
            RelativeLayout rootView = getView().findViewById(R.id.parent_view);
            rootView.removeView(emptyView);
            emptyViewShown = false;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FavouritesRepository localStore = new FavouritesRepository(getActivity());
        Realm backgroundRealm = localStore.getRealm();
        RealmQuery<SpotifySongRealm> query = backgroundRealm.where(SpotifySongRealm.class);
        // Newest first, and at most 1000 songs reach the list.
        query.sort("addedDate", Sort.DESCENDING);
        query.limit(1000);
        songs = new ArrayList(backgroundRealm.copyFromRealm(query.findAll()));
        // The store is closed once the list is copied, yet the same store object is
        // still passed to the adapter below.
        localStore.closeRealm();

        adapter = new StationListAdapter(getContext(), songs, localStore);
        resultsList.setAdapter(adapter);
        // This is set after construction; RecentSongViewHolder reads selectedTags on every tap and
        // ignores taps while it is null.
        adapter.selectedTags = this;
        resultsList.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // All empty-panel work is skipped when there is no view, and only the list is set up.
        if (getView() != null) {
            RelativeLayout rootView = getView().findViewById(R.id.parent_view);
            // The panel is inflated once and reused on later calls, so addView and removeView
            // always act on the same view object.
            if (emptyView == null) {
                emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_empty, null, false);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                emptyView.setLayoutParams(layoutParams);
            }
            if (songs.isEmpty()) {
                // The flag prevents adding a panel that is already attached, which would fail
                // because the view already has a parent.
                if (!emptyViewShown) {
                    rootView.addView(emptyView);
                }
                TextView tv = emptyView.findViewById(R.id.emptyText);
                tv.setText(emptyMessage);
                IconicsImageView icon = emptyView.findViewById(R.id.emptyIcon);
                // With no icon set, the icon view is hidden rather than left blank.
                if (emptyIcon != null) {
                    icon.getIcon().icon(emptyIcon);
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
