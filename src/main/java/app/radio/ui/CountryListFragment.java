/*
 * Fetches countries from a radio directory, reorders them and opens a station list for the one the
 * user taps. onCreateView shows a progress bar and starts the request. When the data arrives,
 * loadCountries reorders and renames the list in place, and then the adapter is built and the
 * progress bar is hidden. The order matters: sorting comes first, names are normalized before the
 * US/UK check compares exact spellings, and the local country is pinned last so it ends up on top.
 * A selection creates a RadioListFragment for that country, passes it to a fragment transaction
 * aimed at fragmentContainer, and then notifies the optional close listener.
 */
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

	private void loadCountries()
	{
		// Does nothing until the fetch has delivered a list.
		if (countries == null) return;
		sortByStationCount();
		normalizeCountryNames();
		prioritizeUsAndUk();
		pinLocalCountryFirst();
	}

	private void prioritizeUsAndUk() {
		for (int i = 0; i < countries.size(); i++) {
			CountryData country = countries.get(i);
			// Station counts arrive as strings. A non-numeric count makes parseInt throw, and the
			// exception leaves this method.
			int stationCount = Integer.parseInt(country.getStationcount());
			// Only an exact name with more than five stations is moved to the front. The exact
			// spellings match because normalizeCountryNames has already rewritten name variants to
			// them.
			if ((country.getName().equals("United States of America") ||
			     country.getName().equals("United Kingdom")) && 
			    stationCount > 5) {
				AppLog.info(country.getName());
				countries.remove(i);
				countries.add(0, country);
			}
		}
	}

	private void pinLocalCountryFirst() {
		// Get local country for highlighting in list
		String localCountry = Locale.getDefault().getDisplayCountry(Locale.ENGLISH);
		// The English locale display name is "United States", while the list uses "United States
		// of America", so the name is mapped before comparing.
		if (localCountry.equals("United States")) localCountry = "United States of America";

		CountryData localItem = null;
		Iterator<CountryData> iterator = countries.iterator();
		// A country whose lowercased name contains any of these substrings is dropped from the
		// list during the scan below.
		List<String> badCountries = Arrays.asList("russia", "israel", "lebanon", "palestine");

		while (iterator.hasNext()) {
			CountryData current = iterator.next();
			AppLog.debug(current.getName());
			if (badCountries.stream().anyMatch(current.getName().toLowerCase()::contains)) {
				iterator.remove();
				continue;
			}

			// Only the first exact match is taken out. Removing through the iterator keeps the
			// scan valid while the list shrinks.
			if (current.getName().equals(localCountry) && localItem == null) {
				iterator.remove();
				localItem = current;
			}
		}

		// Inserted at index 0 after the scan, so it comes before any US/UK entries that were moved
		// there earlier.
		if (localItem != null) countries.add(0, localItem);
	}

	/**
	 * Compares names in lowercase and rewrites any name that contains a key. The first matching
	 * key in HashMap iteration order wins. For example, "The Democratic Republic Of The Congo"
	 * contains "congo" and becomes "Congo".
	 */
	private void normalizeCountryNames() {
		// Replace some non-standard country names
		Map<String, String> replacings = new HashMap<>();
		replacings.put("united states of america", "United States of America");
		replacings.put("united kingdom", "United Kingdom");
		replacings.put("netherlands", "Netherlands");
		replacings.put("philippines", "Philippines");
		replacings.put("united arab emirates", "United Arab Emirates");
		replacings.put("czechia", "Czech Republic");
		replacings.put("dominican", "Dominican Republic");
		replacings.put("republic of korea", "South Korea");
		replacings.put("iran", "Iran");
		replacings.put("moldova", "Moldova");
		replacings.put("tanzania", "Tanzania");
		replacings.put("congo", "Congo");

		for (CountryData current : countries) {
			String currentName = current.getName().toLowerCase();
			// A name such as "democratic people's republic of korea" also contains "republic of
			// korea", so this skip stops it from being renamed South Korea.
			if (currentName.contains("democratic people")) continue;
			
			for (Map.Entry<String, String> entry : replacings.entrySet()) {
				if (currentName.contains(entry.getKey())) {
					current.setName(entry.getValue());
					break;
				}
			}
		}
	}

	private void sortByStationCount() {
		// Sorting runs only on API level N and later. Earlier releases keep the order in which the
		// list arrived.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			// Comparing b before a gives descending counts: counts 120, 5 and 40 sort to 120, 40,
			// 5.
			countries.sort((a, b) -> 
				Integer.compare(Integer.parseInt(b.getStationcount()), 
							   Integer.parseInt(a.getStationcount())));
		}
	}

	private CountryPickListener closeListener;

	public void setCloseListener(CountryPickListener listener) {
		closeListener = listener;
	}

	@Override
	public void onCountrySelected(CountryData country) {
		// Open the station list of the selected country
		FragmentTransaction transaction = G().q();
		// The fragment is created with the "TYPE_COUNTRY" type and the country name, which is
		// already normalized at this point.
		RadioListFragment radioListFragment = RadioListFragment.newInstance("TYPE_COUNTRY", country.getName());

		transaction.b(R.id.fragmentContainer, radioListFragment).g(null);
		transaction.h();

		// Notified after the transaction calls, and only when a listener was set through
		// setCloseListener.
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

		// Reordering runs before the adapter is created because the adapter copies the list, so
		// later changes to countries would not appear in the rows.
		new RadioSiteRetrofitHandler().getCountries(new RadioSiteRetrofitHandler.OnCountryListGetCallback() {
			@Override
			public void onCountryListGet(List data) {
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
