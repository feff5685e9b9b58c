/*
 * Passes a tile's root ViewGroup to f0_2 and keeps two t6.g fields, built from ViewLookup kinds 0
 * and 1 for the cover and the name.
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.ViewGroup;

import kotlin.jvm.functions.Function0;

import x0.f0_2;

public final class TileViewHolder extends f0_2 {

    public final t6.g coverHolder;
    public final t6.g nameHolder;

    public TileViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
        Function0 imageSupplier = new ViewLookup(viewGroup, 0);
        coverHolder = new t6.g(imageSupplier);
        Function0 textSupplier = new ViewLookup(viewGroup, 1);
        nameHolder = new t6.g(textSupplier);
    }

}
