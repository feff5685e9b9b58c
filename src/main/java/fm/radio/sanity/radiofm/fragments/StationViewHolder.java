/*
 * Holds a station tile's cover and name, built from ViewLookup indices 0 and 1 on the root view,
 * and StationAdapter reads them through a().
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.View;
import android.view.ViewGroup;

import x0.e0_2;

public final class StationViewHolder extends e0_2 {
    public final q6.g_2 coverHolder;
    public final q6.g_2 nameHolder;

    public StationViewHolder(View view) {
        super(view);
        this.coverHolder = new q6.g_2(new ViewLookup((ViewGroup) view, 0));
        this.nameHolder = new q6.g_2(new ViewLookup((ViewGroup) view, 1));
    }
}
