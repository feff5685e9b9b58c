package app.radio.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import logging.AppLog;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.RadioSiteRetrofitHandler;
import fm.radio.sanity.radiofm.apis.models.CountryData;
import fm.radio.sanity.radiofm.fragments.PreCachingLayoutManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Shows countries ordered by station count, with some pinned at the top, and opens a country's
 * station list on tap.
 */
public class CountryListFragment extends Fragment implements CountryListAdapter.OnCountrySelectedListener
{

	protected CountryListAdapter adapter;
	protected RecyclerView recyclerView;
	protected List<CountryData> countries;
	private ProgressBar progressBar;

	public CountryListFragment(){
	}

	public static CountryListFragment newInstance()
	{
		return new CountryListFragment();
	}

	private CountryPickListener closeListener;

	public void setCloseListener(CountryPickListener listener) {
		closeListener = listener;
	}

	@Override
	public void onCountrySelected(CountryData country) {
		// Open the station list of the selected country
		FragmentTransaction transaction = G().q();
		// The name passed on is the normalized one.
		RadioListFragment radioListFragment = RadioListFragment.newInstance("TYPE_COUNTRY", country.getName());

		transaction.b(R.id.fragmentContainer, radioListFragment).g(null);
		transaction.h();

		// The listener is notified after the station list is set up.
		if(closeListener != null) closeListener.onCountryPicked();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onAttach(Context context)
	{
		super.onAttach(context);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflate layout
		final View view = inflater.inflate(R.layout.radio_list_fragment, container, false);

		// Get the progress bar
		progressBar = view.findViewById(R.id.progress_bar);
		progressBar.setVisibility(View.VISIBLE);

		// Get views
		recyclerView = view.findViewById(R.id.search_results_list);

		new RadioSiteRetrofitHandler().getCountries(new RadioSiteRetrofitHandler.OnCountryListGetCallback() {
			@Override
			public void onCountryListGet(List data) {
				// data is reordered in place through countries before the adapter copies it, so
				// the adapter sees the final order.
				countries = data;
				loadCountries();
				adapter = new CountryListAdapter(view.getContext(), data);
				recyclerView.setAdapter(adapter);
				adapter.setListener(CountryListFragment.this);
				progressBar.setVisibility(View.GONE);
			}
		});

		recyclerView.setLayoutManager(new PreCachingLayoutManager(x()));

		return view;
	}

}
