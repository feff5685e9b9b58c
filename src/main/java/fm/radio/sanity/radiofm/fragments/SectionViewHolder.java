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

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SectionViewHolder extends RecyclerView.ViewHolder {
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
        LinearLayoutManager layoutManager = new LinearLayoutManager(view.getContext(), RecyclerView.HORIZONTAL, false);
        layoutManager.setInitialPrefetchItemCount(4);
        rowLayoutManager = layoutManager;
        rowAdapter = new HomeStationAdapter(fragment);
        rowView.setLayoutManager(layoutManager);
        // Every section row takes its recycled views from the fragment's one shared pool, so
        // station tiles can be reused across rows.
        rowView.setRecycledViewPool(fragment.loadedCard);
        rowView.setAdapter(rowAdapter);
        // Marks the title as an accessibility heading.
        ViewCompat.setAccessibilityHeading(title, true);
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
