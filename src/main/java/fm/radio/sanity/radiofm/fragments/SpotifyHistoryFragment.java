/*
 * Shows stored Spotify song records in a one-column RecyclerView and places an empty-state view
 * from fragment_empty into parent_view when there are none. z inflates the radio_list_fragment
 * layout and sets the empty text and icon. E queries the records through Realm, builds a
 * SpotifySongAdapter and shows or hides the empty view, and B removes that view if it is present.
 * E and B share emptyViewAdded, so the view is never added twice or removed when absent.
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.SpotifySongAdapter;
import app.dispatch.TaggedDelegate;

import com.mikepenz.iconics.view.IconicsImageView;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;

import icons.CommunityIcon;

import io.realm.RealmQuery;

import java.util.ArrayList;

public class SpotifyHistoryFragment extends androidx.fragment.app.u_2 {
    public RecyclerView recyclerView;
    public String emptyText;
    public CommunityIcon emptyIcon;
    /**
     * True while emptyView is a child of parent_view; each add and remove below updates it.
     */
    public boolean emptyViewAdded;
    public View emptyView;
    public SpotifySongAdapter adapter;
    public ArrayList songs;

    public SpotifyHistoryFragment() {
    }

    @Override
    public final void B() {
        this.e0 = true;
        if (this.emptyViewAdded) {
            ((RelativeLayout) this.g0.findViewById(R.id.parent_view)).removeView(this.emptyView);
            this.emptyViewAdded = false;
        }
    }

    @Override
    public final void E() {
        this.e0 = true;

        TaggedDelegate realmHelper = new TaggedDelegate(this.k());
        io.realm.w_2 realm = (io.realm.w_2) realmHelper.target;
        RealmQuery query = realm.L(SpotifySongRealm.class);
            // The query is built on the addedDate field and a LIMIT(1000) clause before it runs.
            query.e(2, "addedDate");
            query.a.d();
            query.b.d((String) null, "LIMIT(1000)");

        this.songs = realm.G(query.c());
        realmHelper.close2();

        this.adapter = new SpotifySongAdapter(m(), this.songs, realmHelper);
        this.recyclerView.setAdapter(this.adapter);
        // SpotifySongViewHolder reads this fragment back from selectedTags on a tap to launch its
        // view intent.
        this.adapter.selectedTags = this;
        this.recyclerView.setLayoutManager(new GridLayoutManager(k(), 1));

        if (this.g0 != null) {
            RelativeLayout layout = (RelativeLayout) this.g0.findViewById(R.id.parent_view);
            // The empty view is inflated only once and reused on later calls. It is sized to fill
            // the parent in both directions, since -1 is MATCH_PARENT.
            if (this.emptyView == null) {
                LayoutInflater inflater = LayoutInflater.from(k());
                this.emptyView = inflater.inflate(R.layout.fragment_empty, null, false);
                this.emptyView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            }

            boolean isVisible = this.songs.isEmpty();
            // With no songs, the view is added only if it is not already a child, then its text
            // and icon are refreshed; without an emptyIcon the image is hidden. With songs, a view
            // added earlier is taken out.
            if (isVisible) {
                if (!this.emptyViewAdded) {
                    layout.addView(this.emptyView);
                }

                ((TextView) this.emptyView.findViewById(R.id.emptyText)).setText(this.emptyText);
                IconicsImageView imageView = (IconicsImageView) this.emptyView.findViewById(R.id.emptyIcon);
                if (this.emptyIcon != null) {
                    imageView.getIcon().e(this.emptyIcon);
                } else {
                    imageView.setVisibility(View.GONE);
                }

                this.emptyViewAdded = true;
            } else if (this.emptyViewAdded) {
                layout.removeView(this.emptyView);
                this.emptyViewAdded = false;
            }
        }

    }

    @Override
    public final View z(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.radio_list_fragment, container, false);
        this.recyclerView = (RecyclerView) view.findViewById(R.id.search_results_list);
        this.emptyText = this.q(R.string.emptySongHistory);
        this.emptyIcon = CommunityIcon.cmd_playlist_music_outline;
        return view;
    }
}
