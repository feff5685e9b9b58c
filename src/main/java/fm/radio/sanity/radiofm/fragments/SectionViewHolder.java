/*
 * Holds one home section row: a title, a see-all link and a nested RecyclerView with its own
 * layout manager and HomeStationAdapter. All of these are created once per holder, and HomeAdapter
 * then rebinds the holder to different SectionModels. section records the model currently shown,
 * so its row state can be stored before a switch. pulseAnimator is non-null only while the loading
 * pulse runs.
 */
package fm.radio.sanity.radiofm.fragments;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import x0.f0_2;

public final class SectionViewHolder extends f0_2 {
    public final TextView titleView;
    public final TextView seeAllView;
    public final RecyclerView rowView;
    public final LinearLayoutManager rowLayoutManager;
    public final HomeStationAdapter rowAdapter;
    public ObjectAnimator pulseAnimator;
    public SectionModel section;

    public SectionViewHolder(HomeFragment fragment, View view) {
        super(view);
        View requireViewById = view.findViewById(fm.radio.sanity.radiofm.R.id.sectionTitle);
        TextView title = (TextView) requireViewById;
        titleView = title;
        View requireViewById2 = view.findViewById(fm.radio.sanity.radiofm.R.id.sectionSeeAll);
        seeAllView = (TextView) requireViewById2;
        View requireViewById3 = view.findViewById(fm.radio.sanity.radiofm.R.id.sectionRow);
        rowView = (RecyclerView) requireViewById3;
        view.getContext();
        LinearLayoutManager vl = new LinearLayoutManager(0, false);
        vl.C = 4;
        rowLayoutManager = vl;
        rowAdapter = new HomeStationAdapter(fragment);
        rowView.setLayoutManager(vl);
        // Every section row takes its recycled views from the fragment's one shared pool, so
        // station tiles can be reused across rows.
        rowView.setRecycledViewPool(fragment.updateCallback);
        rowView.setAdapter(rowAdapter);
        Class type = Boolean.class;
        // Marks the title as an accessibility heading.
        new O.A_2(androidx.core.R.id.tag_accessibility_heading, type, 0, 28, 3).f(title, Boolean.TRUE);
        O.N_2.l(this.seeAllView, new R.e_2(5));
    }

    // Stops the loading pulse and fades the row back to full opacity.
    public final void cancelPulse() {
        ObjectAnimator animator = this.pulseAnimator;
        if (animator != null) {
            animator.cancel();
        }
        this.pulseAnimator = null;
        // Cancelling leaves alpha wherever the pulse stopped, for example 0.6, so the row is faded
        // back to 1 over 150 ms; a row already at 1 is left as it is.
        View rowView = this.rowView;
        if (rowView.getAlpha() < 1f) {
            rowView.animate().alpha(1f).setDuration(150).start();
        }
    }
}
