/*
 * A LinearLayoutManager whose Z0 returns a fixed amount.
 */
package fm.radio.sanity.radiofm.fragments;

import androidx.recyclerview.widget.LinearLayoutManager;

import recycler.RecyclerState;

public class PreCachingLayoutManager extends LinearLayoutManager {
    public final int extraLayoutSpace = -3;

    @Override
    public final int Z0(RecyclerState state) {
        // extraLayoutSpace is fixed at -3, so the check fails and Z0 always returns 1000.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return 1000;
    }
}
