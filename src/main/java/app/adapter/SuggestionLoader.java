/*
 * Builds the onboarding station suggestions once the parallel lookups are done; a shared
 * BooleanRef keeps it to a single run. It first adds the stations matched one by one, then takes
 * the i-th station of the sorted favourites and of each sorted category list per round. Each is
 * added through OnboardingActivity.addFilteredStation until the map holds 30 entries or the rounds
 * run out. The collected entries are flattened and handed to showStations, with defaultStations as
 * the fallback.
 */
package app.adapter;

import app.playback.AppLog;

import collections.ArrayUtils;
import collections.CollectionUtils;
import collections.ListHelper;

import com.google.android.gms.internal.measurement.s1;

import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import lists.Lists;

public final class SuggestionLoader implements Function0 {
    public final Ref.BooleanRef state;
    public final OnboardingActivity activity;
    public final ArrayList favorites;
    public final ArrayList categoryLists;
    public final RadioData[] stations;

    public SuggestionLoader(Ref.BooleanRef state, OnboardingActivity activity, ArrayList favorites, ArrayList categoryLists, RadioData[] stations) {
        this.state = state;
        this.activity = activity;
        this.favorites = favorites;
        this.categoryLists = categoryLists;
        this.stations = stations;
    }

    @Override
    public final Object invoke() {
        Collection favoriteGroup;
        Integer num;
        List list;
        RadioData radioData;
        List polishStations = OnboardingActivity.polishStations;
        Ref.BooleanRef loadState = this.state;
        // The flag is set before any other work, so a second call from any path returns at once.
        if (!loadState.element) {
            loadState.element = true;
            OnboardingActivity onboardingActivity = this.activity;
            // Drops everything pending on the activity's main handler, so nothing queued there
            // earlier runs after the suggestions are shown.
            onboardingActivity.mainHandler.removeCallbacksAndMessages((Object) null);
            onboardingActivity.stationsLoading = false;
            // If the activity is finishing, the flag stays set and nothing is shown.
            if (!onboardingActivity.isFinishing()) {
                List stationList = ArrayUtils.toArrayList(this.stations);
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                // The two sets and the map are shared by every addFilteredStation call below, so
                // its state carries across the matched stations and all the rounds.
                HashSet hashSet = new HashSet();
                HashSet hashSet2 = new HashSet();
                for (RadioData station : (ArrayList<RadioData>) stationList) {
                    OnboardingActivity.addFilteredStation(hashSet, hashSet2, linkedHashMap2, station);
                }
                // The favourites group is passed first, ahead of the sorted category lists.
                favoriteGroup = (Collection) Lists.singleton(OnboardingActivity.sortStations(this.favorites));
                ArrayList arrayList = this.categoryLists;
                List arrayList2 = new ArrayList(ListHelper.sizeOf((Iterable) arrayList));
                Iterator it2 = arrayList.iterator();
                while (it2.hasNext()) {
                    arrayList2.add(OnboardingActivity.sortStations((List) it2.next()));
                }
                List groups = CollectionUtils.zipLists(favoriteGroup, arrayList2);
                Iterator it3 = groups.iterator();
                if (!it3.hasNext()) {
                    num = null;
                } else {
                    Object next = it3.next();
                    int size = ((List) next).size();
                    while (it3.hasNext()) {
                        Object next2 = it3.next();
                        int size2 = ((List) next2).size();
                        if (size < size2) {
                            size = size2;
                        }
                    }
                    num = Integer.valueOf(size);
                }
                // The longest list in groups sets the number of rounds; with no groups this is 0
                // and no round runs.
                int intValue = num != null ? num.intValue() : 0;
                int i = 0;
                // Takes one station from each list per round until 30 suggestions are collected
                rounds:
                while (true) {
                    // Example: lists of sizes 5, 2 and 40 give 40 rounds, and from round 2 the
                    // list of size 2 adds nothing. The cap counts map entries, so flattening the
                    // values below may give a different number of stations.
                    if (i < intValue) {
                        Iterator it4 = groups.iterator();
                        while (true) {
                            if (it4.hasNext()) {
                                List list2 = (List) it4.next();
                                Intrinsics.checkNotNullParameter(list2, "<this>");
                                // An index out of range gives null instead of throwing, so shorter
                                // lists sit out the later rounds.
                                if (i < 0 || i >= list2.size()) {
                                    radioData = null;
                                } else {
                                    radioData = (RadioData) list2.get(i);
                                }
                                if (radioData != null) {
                                    OnboardingActivity.addFilteredStation(hashSet, hashSet2, linkedHashMap2, radioData);
                                }
                                if (linkedHashMap2.size() >= 30) {
                                    break rounds;
                                }
                            } else {
                                break;
                            }
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                AppLog.log(2, s1.g(linkedHashMap2.size(), "Onboarding suggestions: "));
                Collection values = linkedHashMap2.values();
                Intrinsics.checkNotNullExpressionValue(values, "<get-values>(...)");
                Collection suggestions = (Collection) CollectionUtils.flatten((Iterable) values);
                OnboardingActivity onboardingActivity2 = this.activity;
                // If filtering left nothing, defaultStations is shown instead of an empty list.
                if (suggestions.isEmpty()) {
                    list = OnboardingActivity.defaultStations;
                } else {
                    list = (List) suggestions;
                }
                onboardingActivity2.showStations(list);
            }
        }
        return Unit.INSTANCE;
    }
}
