/*
 * Holds one song row's views and opens the song's Spotify track page when the row is tapped. The
 * owning SpotifySongAdapter supplies the item list and, through selectedTags, the
 * SpotifyHistoryFragment that launches the ACTION_VIEW intent. Long presses are not consumed.
 */
package fm.radio.sanity.radiofm.fragments;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import adapters.SpotifySongAdapter;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.spotify.track.SpotifySongRealm;

import recycler.ListViewHolder;

public final class SpotifySongViewHolder extends ListViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public final TextView songName;
    public final TextView artistName;
    public final TextView date;
    public final ImageView cover;
    public final ImageView radioIcon;
    public final SpotifySongAdapter adapterListener;
    public SpotifySongViewHolder(SpotifySongAdapter adapterListener, View v) {
        super(v);
        this.songName = (TextView) v.findViewById(R.id.tvSongName);
        this.artistName = (TextView) v.findViewById(R.id.tvArtistName);
        this.radioIcon = (ImageView) v.findViewById(R.id.ivRadio);
        this.date = (TextView) v.findViewById(R.id.tvDate);
        this.cover = (ImageView) v.findViewById(R.id.cover);
        this.adapterListener = adapterListener;
        v.setOnClickListener(this);
        v.setOnLongClickListener(this);
    }

    @Override
    public boolean onLongClick(View view) {
        // Returning false leaves the long press unhandled, so no long-press action belongs to this
        // row.
        return false;
    }

    @Override
    public void onClick(View view) {
        // A negative position means there is no item to read, so the tap is ignored. The same
        // position is read again below to pick the song.
        if (this.getItemPosition() >= 0) {
            SpotifySongAdapter adapter = this.adapterListener;
            androidx.fragment.app.u_2 fragment = (SpotifyHistoryFragment) adapter.selectedTags;
            if (fragment != null) {
                SpotifySongRealm song = (SpotifySongRealm) adapter.items.get(this.getItemPosition());
                // The song id is appended to the Spotify track path to form the page URL. Any
                // exception thrown while building or launching the intent is printed and reported
                // with a short something_went_wrong toast, so it does not escape the click
                // handler.
                try {
                    String url = "https://open.spotify.com/track/" + song.getId();
                    fragment.O(new Intent("android.intent.action.VIEW", Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(fragment.k(), R.string.something_went_wrong, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
