/*
 * Takes one station-search result list, stores the best match into its own slot of a shared array,
 * then ticks the countdown callback. The match is the first station in sortStations order whose
 * trimmed, lower-cased name equals the trimmed, lower-cased suggestion. Failing that, it is the
 * first sorted station, and a null list leaves the slot null. Each instance owns one index, so
 * parallel requests fill the array without overwriting each other.
 */
package app.adapter;

import collections.CollectionUtils;

import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import text.Strings;

import textcase.CaseConverter;

public final class StationMatcher implements Function1 {
    public final RadioData[] stations;
    public final int index;
    public final CountrySelector callback;
    public final OnboardingActivity activity;
    public final String suggestion;

    public StationMatcher(RadioData[] stations, int i, CountrySelector callback, OnboardingActivity activity, String suggestion) {
        this.stations = stations;
        this.index = i;
        this.callback = callback;
        this.activity = activity;
        this.suggestion = suggestion;
    }

    @Override
    public final Object invoke(Object obj) {
        Object obj2;
        List list = (List) obj;
        List polishStations = OnboardingActivity.polishStations;
        RadioData radioData2 = null;
        if (list != null) {
            String trimmed = Strings.trim(this.suggestion).toString();
            Locale locale = Locale.ROOT;
            // Locale.ROOT keeps lower-casing independent of the device language.
            String lowerCase = CaseConverter.lowerCase(locale, "ROOT", trimmed, locale, "toLowerCase(...)");
            List sortStations = OnboardingActivity.sortStations(list);
            Iterator it = sortStations.iterator();
            while (true) {
                if (!it.hasNext()) {
                    obj2 = null;
                    break;
                }
                obj2 = it.next();
                RadioData radioData3 = (RadioData) obj2;
                String name = radioData3.getName();
                String str = null;
                // A station without a name gets null here, so it never equals the suggestion.
                if (name != null) {
                    String trimmedName = Strings.trim(name).toString();
                    Locale locale1 = Locale.ROOT;
                    str = CaseConverter.lowerCase(locale1, "ROOT", trimmedName, locale1, "toLowerCase(...)");
                }
                if (Intrinsics.areEqual(str, lowerCase)) {
                    break;
                }
            }
            radioData2 = (RadioData) obj2;
            if (radioData2 == null) {
                // Example: suggestion ' Jazz One ' against names 'jazz one' and 'Jazz One FM'
                // picks the first. If no name is equal, the top sorted station is used, or null
                // for an empty list.
                radioData2 = (RadioData) CollectionUtils.firstOrNull(sortStations);
            }
        }
        // The slot is written in every case, even with null, before the callback runs, so the
        // countdown always advances.
        this.stations[this.index] = radioData2;
        this.callback.invoke();
        return Unit.INSTANCE;
    }
}
