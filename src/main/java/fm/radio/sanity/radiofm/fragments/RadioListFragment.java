/*
 * Shows a loading indicator and starts an asynchronous request for the list content as soon as its
 * view is created.
 */
package fm.radio.sanity.radiofm.fragments;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.media.Logger;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.apis.RadioSiteRetrofitHandler;
import fm.radio.sanity.radiofm.apis.models.CountryData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RadioListFragment extends Fragment {

    public CountryAndThemeAdapter adapter;
    public ArrayList items;
    public RecyclerView resultsList;
    public ProgressBar progressBar;
    protected List<CountryData> countries;

    /**
     * Order matters here. Sorting first keeps the sort from undoing the pins. Names are normalized
     * before the pinning steps compare them by exact text. The local country is pinned last, so it
     * ends above the US and UK.
     */
    private void loadCountries()
    {
        if (countries == null) return;
        sortByStationCount();
        normalizeCountryNames();
        prioritizeUsAndUk();
        pinLocalCountryFirst();
    }

    private void prioritizeUsAndUk() {
        for (int i = 0; i < countries.size(); i++) {
            CountryData country = countries.get(i);
            // Station counts must be decimal integer strings, or parseInt throws.
            int stationCount = Integer.parseInt(country.getStationcount());
            if ((country.getName().equals("United States of America") ||
                 country.getName().equals("United Kingdom")) && 
                stationCount > 5) {
                Logger.info("RadioListFragment", country.getName());
                // Each match moves to index 0 and the loop resumes after it without skipping an
                // item. With the US at 0 and the UK at 3, the UK ends first.
                countries.remove(i);
                countries.add(0, country);
            }
        }
    }

    private void pinLocalCountryFirst() {
        // Get local country for highlighting in list
        String localCountry = Locale.getDefault().getDisplayCountry(Locale.ENGLISH);
        if (localCountry.equals("United States")) localCountry = "United States of America";

        CountryData localItem = null;
        // Entries are removed during the walk, so removal must go through the iterator.
        Iterator<CountryData> iterator = countries.iterator();
        List<String> badCountries = Arrays.asList("russia", "israel", "lebanon", "palestine");

        while (iterator.hasNext()) {
            CountryData current = iterator.next();
            Logger.verbose("RadioListFragment", current.getName());
            // This is a substring test on the lowercased name. It drops every entry containing a
            // listed word, before the local-country check runs.
            if (badCountries.stream().anyMatch(current.getName().toLowerCase()::contains)) {
                iterator.remove();
                continue;
            }

            // Only the first exact match on the English display name is pinned. Later equal names
            // stay in place.
            if (current.getName().equals(localCountry) && localItem == null) {
                iterator.remove();
                localItem = current;
            }
        }

        if (localItem != null) countries.add(0, localItem);
    }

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

        // Keys match as substrings of the lowercased name, so "Islamic Republic of Iran" becomes
        // "Iran". The first matching entry in HashMap order wins.
        for (CountryData current : countries) {
            String currentName = current.getName().toLowerCase();
            
            for (Map.Entry<String, String> entry : replacings.entrySet()) {
                if (currentName.contains(entry.getKey())
                        && !(entry.getKey().equals("republic of korea") && currentName.contains("democratic"))) {
                    current.setName(entry.getValue());
                    break;
                }
            }
        }
    }

    private void sortByStationCount() {
        // List.sort needs API 24; below it the server order is kept. Comparing b before a gives
        // descending counts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            countries.sort((a, b) -> 
                Integer.compare(Integer.parseInt(b.getStationcount()), 
                               Integer.parseInt(a.getStationcount())));
        }
    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.radio_list_fragment, container, false);

        progressBar = rootView.findViewById(R.id.progress_bar);
        // The progress bar is shown before the request starts; the countries callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        resultsList = rootView.findViewById(R.id.search_results_list);

        // The callback gets this fragment and the root view, and the request is enqueued, so
        // onCreateView returns before any result arrives.
        new RadioSiteRetrofitHandler().getCountries(data -> {
            // data is reordered in place through countries before the adapter copies it, so
            // the adapter sees the final order.
            countries = data;
            loadCountries();
            adapter = new CountryAndThemeAdapter(rootView.getContext(), new ArrayList(data));
            adapter.selectedItem = this;
            resultsList.setAdapter(adapter);
            progressBar.setVisibility(View.GONE);
        });
        // The layout manager is set after the request is enqueued; PreCachingLayoutManager reports
        // 1000 from getExtraLayoutSpace.
        resultsList.setLayoutManager(new PreCachingLayoutManager(rootView.getContext()));

        return rootView;
    }

}
