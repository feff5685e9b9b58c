/*
 * Passes a tile's root ViewGroup to the ViewHolder and keeps two lazy fields, built from ViewLookup kinds 0
 * and 1 for the cover and the name.
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class TileViewHolder extends RecyclerView.ViewHolder {

    public final Lazy coverHolder;
    public final Lazy nameHolder;

    public TileViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
        Function0 imageSupplier = new ViewLookup(viewGroup, 0);
        coverHolder = LazyKt.lazy(imageSupplier);
        Function0 textSupplier = new ViewLookup(viewGroup, 1);
        nameHolder = LazyKt.lazy(textSupplier);
    }

}
