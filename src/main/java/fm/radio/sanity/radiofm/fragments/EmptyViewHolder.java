/*
 * Wraps a view in a ViewHolder and adds no fields or behaviour of its own.
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class EmptyViewHolder extends RecyclerView.ViewHolder {

    public EmptyViewHolder(View view) {
        super(view);
    }

}
