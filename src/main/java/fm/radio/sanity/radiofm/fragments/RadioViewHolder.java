/*
 * Holds one station row of RadioListAdapter and sends its clicks to the SearchFragment held by the
 * adapter. A tap on the fav button toggles the station in the fragment's favourites. A tap
 * anywhere else starts a playlist of the list's stations, beginning at the tapped one, after first
 * passing the cover already shown to ImageCache. A long press on the cover opens a dialog for
 * editing the cover URL. Both paths work from the position and the fragment's items.
 */
package fm.radio.sanity.radiofm.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import com.mikepenz.iconics.view.IconicsImageView;

import app.radio.ui.DismissDialogListener;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.ArrayList;
import java.util.Iterator;

import lists.Playlists;

import media.ImageCache;

public final class RadioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final RadioListAdapter rowAdapter;
    public final TextView nameView;
    public final TextView descView;
    public final ImageView iconView;
    public final IconicsImageView favButton;

    public RadioViewHolder(RadioListAdapter adapter, View view) {
        super(view);
        rowAdapter = adapter;
        nameView = (TextView) view.findViewById(R.id.tvName);
        descView = (TextView) view.findViewById(R.id.tvDesc);
        TextView dateView = (TextView) view.findViewById(R.id.date);
        iconView = (ImageView) view.findViewById(R.id.appIcon);
        favButton = (IconicsImageView) view.findViewById(R.id.btFav);
        CardView container = (CardView) view.findViewById(R.id.main_container);
        // The row, the fav button and the cover all share this holder as listener, so onClick and
        // onLongClick tell them apart by the view passed in.
        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
        favButton.setOnClickListener(this);
        iconView.setOnLongClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        // A click is ignored when the position is negative or when the adapter's callback is null.
        if (getBindingAdapterPosition() >= 0) {
            RadioListAdapter rowAdapter = this.rowAdapter;
            SearchFragment selectedListener = rowAdapter.callback;
            if (selectedListener != null) {
                RadioData data = (RadioData) rowAdapter.items.get(getBindingAdapterPosition());
                if (view != favButton) {
                    // Hand the already loaded cover over to the player when it belongs to this station.
                    String favicon = data.getFavicon();
                    ImageView cover = this.iconView;
                    Object tag = cover.getTag(R.id.appIcon);
                    // The drawable is passed on only when the cover's tag under R.id.appIcon
                    // equals this station's favicon, which keeps a picture left by another station
                    // out of ImageCache.
                    if (favicon.equals(tag)) {
                        String newUrl = data.getFavicon();
                        Drawable drawable = cover.getDrawable();
                        BitmapDrawable bitmapDrawable;
                        if (drawable instanceof BitmapDrawable) {
                            bitmapDrawable = (BitmapDrawable) drawable;
                        } else {
                            bitmapDrawable = null;
                        }
                        Bitmap newBitmap = null;
                        if (bitmapDrawable != null) {
                            newBitmap = bitmapDrawable.getBitmap();
                        }
                        if (newUrl != null) {
                            CharSequence charSequence = newUrl;
                            // Nothing is stored when the URL is empty, the drawable is not a
                            // BitmapDrawable, or the bitmap has been recycled.
                            if (charSequence.length() != 0 && newBitmap != null && newBitmap.isRecycled() != true) {
                                ImageCache.url = newUrl;
                                ImageCache.bitmap = newBitmap;
                            }
                        }
                    }
                }

                SearchFragment frag = rowAdapter.callback;
                // The station is found again by indexOf in items, so index is its place in
                // that list rather than the holder's position.
                int index = frag.items.indexOf(data);
                RadioData item = (RadioData) frag.items.get(index);
                int btFav = R.id.btFav;

                int id = view.getId();
                ArrayList stations;
                // The fav button toggles the station's membership in dataManager's favourites,
                // refreshes its row and returns without starting playback.
                if (id == btFav) {
                    if (frag.database.getFavourites().contains(item)) {
                        frag.database.unmarkFavourite(item);
                    } else {
                        frag.database.addRadioToFavourite(item);
                    }
                    frag.adapter.notifyItemChanged(index);
                    return;
                }
                stations = new ArrayList();
                // Only RadioData entries are queued, so pos counts stations alone: for listItems
                // [R1, X, R2, R3] with R2 tapped, stations is [R1, R2, R3] and pos is 1.
                Iterator iterator = frag.items.iterator();
                while (iterator.hasNext()) {
                    Object listItem = iterator.next();
                    if (listItem instanceof RadioData) {
                        RadioData radioData = (RadioData) listItem;
                        stations.add(radioData);
                    }
                }

                int pos = stations.indexOf(data);

                ArrayList queue = Playlists.startingAt(pos, stations);
                AppCompatActivity activity = (AppCompatActivity) frag.getActivity();
                // The start index is where the station sits in the queue from
                // Playlists.startingAt; a missing station (-1) becomes 0.
                Playlist playlist = new Playlist(queue, Math.max(0, queue.indexOf(item)));

                ImageCache.openPlaylist(activity, playlist);
            }
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        int adapterPos = this.getBindingAdapterPosition();
        SearchFragment active = this.rowAdapter.listener;
        // Only the cover reacts to a long press, and only while the adapter's listener is set; a
        // long press anywhere else does nothing.
        if (active != null) {
            int idAppIcon = R.id.appIcon;
            int viewId = view.getId();
            if (viewId == idAppIcon) {
                // Dialog for editing the station's cover URL.
                int layoutEdit = R.layout.dialog_cover;
                RadioData radioData = (RadioData) active.items.get(adapterPos);
                MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(active.getActivity());
                LayoutInflater layoutInflator = LayoutInflater.from(active.getActivity());
                View dialogView = layoutInflator.inflate(layoutEdit, null);
                EditText editText = (EditText) dialogView.findViewById(R.id.coverUrl);
                String coverUrl = radioData.getFavicon();
                editText.setText(coverUrl);
                dialogBuilder.setTitle(R.string.radio_image);
                dialogBuilder.setView(dialogView);
                // The OK handler receives the edit field and the row position along with the
                // station.
                FavoriteDialogListener dialogListener = new FavoriteDialogListener(active, radioData, editText, adapterPos);
                dialogBuilder.setPositiveButton("OK", dialogListener);
                dialogBuilder.setNegativeButton(R.string.cancel, new DismissDialogListener(1));
                dialogBuilder.create().show();
            }
        }

        // Returns false in every case, so the long press is reported as not consumed.
        return false;
    }

}
