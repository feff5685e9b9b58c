/*
 * Binds one saved song row and opens that song's track page when the row is tapped. The holder
 * reads everything it needs from the shared StationListAdapter: items supplies the song at the
 * tapped position, and selectedTags supplies the fragment used to send the intent and show errors.
 * RecentSongsFragment sets selectedTags to itself.
 */
package fm.radio.sanity.radiofm.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;

/**
 * View holder for a song in the song history list.
 */
public final class RecentSongViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final StationListAdapter adapter;
    public final TextView dateView;
    public final TextView songNameView;
    public final TextView artistNameView;
    public final ImageView coverView;
    public final ImageView radioIconView;


    public RecentSongViewHolder(final StationListAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;

        this.songNameView = view.findViewById(R.id.tvSongName);
        this.artistNameView = view.findViewById(R.id.tvArtistName);
        this.dateView = view.findViewById(R.id.tvDate);
        this.coverView = view.findViewById(R.id.cover);
        this.radioIconView = view.findViewById(R.id.ivRadio);

        // The whole row, not a single child view, receives taps and long presses.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int adapterPosition = this.getAdapterPosition();
        // A negative position means the row is not tied to an item, and a null selectedTags means
        // no fragment has registered yet; in either case the tap does nothing.
        if (adapterPosition >= 0 && adapter.selectedTags != null) {
            SpotifySongRealm spotifySongRealm = (SpotifySongRealm) adapter.items.get(getAdapterPosition());
            Fragment fragment = (RecentSongsFragment) adapter.selectedTags;
            try {
                // The song id is appended after the track path with no encoding, so an id x1
                // becomes the final path segment.
                String spotifyUrl = "https://open.spotify.com/track/" + spotifySongRealm.getId();
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(spotifyUrl));
                fragment.startActivity(myIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(fragment.getActivity(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves long presses unconsumed, so they fall through to default
        // handling.
        return false;
    }
}
