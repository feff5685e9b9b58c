/*
 * Shows countries in a RecyclerView, one row per CountryData with its name, its station count in
 * parentheses and a flag image. The constructor copies the given list, and rows bind from that
 * copy. A tap on a row hands the matching country to the listener set through setListener. Flags
 * come from drawable resources looked up by a name derived from the country name, and a
 * placeholder is used when none matches.
 */
package app.radio.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.media.PicassoProvider;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.models.CountryData;
import fm.radio.sanity.radiofm.apis.models.RadioData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {

	private final Context context;

	/**
	 * The constructor replaces this with its own ArrayList, so later changes to the caller's list
	 * do not reach the adapter unless a new adapter is built.
	 */
	private List<CountryData> countries = Collections.emptyList();
	private final LayoutInflater inflater;

	public interface CountryAdapterHost
	{
	}

	public CountryListAdapter(Context ctx, List<CountryData> dataList)
	{
		inflater = LayoutInflater.from(ctx);
		context = ctx;
		countries = new ArrayList<>();
		countries.addAll(dataList);
	}

	private OnCountrySelectedListener listener;
	public interface OnCountrySelectedListener
	{
		void onCountrySelected(CountryData country);
	}

	public void setListener(OnCountrySelectedListener listener) { this.listener = listener; }

	// Get the country flag resource ID
	private int getFlagResId(String countryName) {
		// Replace spaces with underscores and convert to lowercase
		String code = countryName.replaceAll(" ", "_").toLowerCase();
		
		// Handle some special cases
		code = code.replaceAll("&", "and");

		// Get the resource ID
		int resId = context.getResources().getIdentifier(
			code,
			"drawable",
			context.getPackageName()
		);

		// getIdentifier gives 0 when no drawable has the derived name, and onBindViewHolder relies
		// on that 0 to fall back to the placeholder. For example, "Bosnia & Herzegovina" becomes
		// "bosnia_&_herzegovina" and then "bosnia_and_herzegovina".
		return resId;
	}

	@SuppressWarnings("UnnecessaryLocalVariable")
	@Override
	public int getItemCount() {
		int ret = countries.size();
		return ret;
	}

	/**
	 * Returns 0 only for an element that is also a RadioData and 1 for every other country.
	 * onBindViewHolder has only a default branch, so both values bind the same way.
	 */
	@Override
	public int getItemViewType(int position)
	{
		if ((Object) countries.get(position) instanceof RadioData) {
			return 0;
		}
		return 1;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onBindViewHolder(final CountryViewHolder holder, final int listPosition) {
		// Get data model based on position
		int viewType = getItemViewType(listPosition); // check the current item's view type
		switch (viewType) {

			default: {
				final CountryData currentItem = countries.get(listPosition);
				holder.getNameView().setText(currentItem.getName());
				// A station count string of "42" is shown as "(42)".
				holder.getStationCountView().setText("(" + currentItem.getStationcount() + ")"); // No error check here - careful

				// Get the flag resource ID
				int flagResId = getFlagResId(currentItem.getName());
				// Both branches load into the flag view, so a recycled row gets this country's
				// flag or the placeholder rather than keeping the previous image.
				if (flagResId != 0) {
					// If flag exists in resources, load it
					PicassoProvider.getPicasso(context)
						.load(flagResId)
						.into(holder.getFlagView());
				} else {
					// If no flag exists, load the placeholder flag
					PicassoProvider.getPicasso(context)
						.load(R.drawable.flag_placeholder)
						.into(holder.getFlagView());
				}
			}
			break;

		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflate the country row layout
		View view = inflater.inflate(R.layout.country_view, parent, false);
		// Every view type uses the same country_view layout.
		return new CountryViewHolder(view);
	}


	/**
	 * Finds the row's views once per inflated layout and takes both the click and the long click
	 * on the whole row.
	 */
	public class CountryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener
	{
		private final TextView nameView;
		private final TextView stationCountView;
		private final ImageView flagView;

		public CountryViewHolder(View itemView)
		{
			super(itemView);
			nameView = itemView.findViewById(R.id.tvName);
			stationCountView = itemView.findViewById(R.id.tvDesc);
			flagView = itemView.findViewById(R.id.appIcon);

			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);

		}

		@Override
		public void onClick(View v) {
			// The country is read from the adapter's copy at the index returned by k(), and only
			// when that index is zero or more and a listener has been set.
			if(k() >= 0 && listener != null) {
				listener.onCountrySelected(countries.get(k()));
			}
		}

		@Override
		public boolean onLongClick(View v)
		{
			getCallbackOrNull();
			// Returning false leaves the long click unconsumed, so the view's normal long-press
			// handling still runs.
			return false;
		}

		private CountryAdapterHost getCallbackOrNull()
		{
			CountryAdapterHost ret = null;
			return ret;
		}

		private TextView getNameView() {
			return nameView;
		}

		private TextView getStationCountView() {
			return stationCountView;
		}

		private ImageView getFlagView() {
			return flagView;
		}

	}
}
