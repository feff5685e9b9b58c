/*
 * Plain view holder for a view, adding nothing to its base class.
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.View;

import x0.e0_2;

public final class SkeletonViewHolder extends e0_2 {
    public SkeletonViewHolder(View view) {
        super(view);
    }
}
