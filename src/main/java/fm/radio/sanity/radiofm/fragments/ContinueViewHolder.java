/*
 * Holds the views of the home header: the card, cover, name and details views that HomeAdapter
 * fills in mode 0, plus a chip group that is built only once, here. Each tag in
 * HomeFragment.genreTagsAlt gets a chip labelled from a pair of parallel string arrays. Clicking a
 * chip opens the search for its tag.
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import fm.radio.sanity.radiofm.R;

import java.util.List;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.ArraysKt;

public final class ContinueViewHolder extends RecyclerView.ViewHolder {

    public final View continueCard;
    public final HomeFragment homeFragment;
    public final ImageView coverView;
    public final TextView nameView;
    public final TextView detailsView;

    public ContinueViewHolder(HomeFragment fragment, View header) {
        super(header);
        homeFragment = fragment;
        View findViewById = header.findViewById(R.id.continueCard);
        continueCard = findViewById;
        View findViewById2 = header.findViewById(R.id.continueCover);
        coverView = (ImageView) findViewById2;
        View findViewById3 = header.findViewById(R.id.continueName);
        nameView = (TextView) findViewById3;
        View findViewById4 = header.findViewById(R.id.continueDetails);
        detailsView = (TextView) findViewById4;
        ChipGroup chipGroup = (ChipGroup) header.findViewById(R.id.genreChips);
        String[] names = header.getResources().getStringArray(R.array.onboarding_categories_array);
        String[] tags = header.getResources().getStringArray(R.array.onboarding_categories_tag_array);
        // One chip per known genre tag, labelled with the matching display name.
        for (String tag : (List<String>) HomeFragment.genreTagsAlt) {
            // The tag's position in the tag array picks the display name at the same index in the
            // names array. A tag not found gives -1 and is skipped, and the length check covers a
            // names array shorter than the tag array.
            int index = ArraysKt.indexOf(tags, tag);
            if (index >= 0 && index < names.length) {
                Chip chip = new Chip(header.getContext(), null);
                chip.setText(names[index]);
                chip.setOnClickListener(v -> fragment.openSearchTag(tag));
                chipGroup.addView(chip);
            }
        }
    }

}
