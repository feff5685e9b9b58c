/*
 * A LinearLayoutManager whose getExtraLayoutSpace returns a fixed amount.
 */
package fm.radio.sanity.radiofm.fragments;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class PreCachingLayoutManager extends LinearLayoutManager {
    public final int extraLayoutSpace = -3;

    public PreCachingLayoutManager(Context context) {
        super(context);
    }

    @Override
    protected final int getExtraLayoutSpace(RecyclerView.State state) {
        // extraLayoutSpace is fixed at -3, so the check fails and this always returns 1000.
        if (extraLayoutSpace > 0) {
            return extraLayoutSpace;
        }
        return 1000;
    }
}
