/*
 * Shows one country row and opens a SearchFragment for that country when tapped.
 * CountryAndThemeAdapter fills in the name, station count and flag. The click reads the country
 * from the adapter's items and the launching fragment from selectedItem, which it casts to
 * RadioListFragment.
 */
package fm.radio.sanity.radiofm.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.CountryData;

/**
 * View holder for a country entry.
 */
public final class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

    public final CountryAndThemeAdapter adapter;
    public final TextView nameView;
    public final TextView descView;
    public final ImageView iconView;


    public CountryViewHolder(final CountryAndThemeAdapter adapter, final View view) {
        super(view);
        this.adapter = adapter;

        this.nameView = view.findViewById(R.id.tvName);
        this.descView = view.findViewById(R.id.tvDesc);
        this.iconView = view.findViewById(R.id.appIcon);

        view.setOnClickListener(this);
        view.setOnLongClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int adapterPosition = this.getAdapterPosition();
        // Taps are ignored when the row has no valid position or the adapter has no selectedItem
        // yet.
        if (adapterPosition >= 0 && adapter.selectedItem != null) {
            CountryData countryData = (CountryData) adapter.items.get(getAdapterPosition());
            Fragment fragment = (RadioListFragment) adapter.selectedItem;
            // The transaction is built on the fragment's manager. It targets fragmentContainer
            // with a SearchFragment of type TYPE_COUNTRY that carries the country's display name.
            FragmentManager fragmentManager = fragment.getParentFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            SearchFragment searchFragment = SearchFragment.newInstance("TYPE_COUNTRY", countryData.getName());
            fragmentTransaction.add(R.id.fragmentContainer, searchFragment, null);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Long presses are not consumed.
        return false;
    }
}
