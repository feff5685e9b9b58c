/*
 * Serves as one click listener for several screens, choosing its action by type and casting first,
 * second and third to what that action needs. Type 0 opens a banner link, 1 toggles an onboarding
 * tag, 2 toggles a station checkbox in an adapter, and any other type starts playback from a home
 * list.
 */
package app.radio.ui;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import app.adapter.ActivityLookup;
import app.adapter.RadioListAdapter;
import app.adapter.StationViewHolder;
import app.launch.PlaylistLauncher;
import app.playback.AppUtilsKt;
import app.util.ListUtils;

import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.activities.PlayerActivity;
import fm.radio.sanity.radiofm.apis.models.Playlist;
import fm.radio.sanity.radiofm.apis.models.RadioData;
import fm.radio.sanity.radiofm.fragments.HomeFragment;
import fm.radio.sanity.radiofm.onboarding.OnboardingActivity;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutorService;

public final class ClickHandler implements View.OnClickListener {
    /**
     * Callers must pass objects that match the type; a mismatch only fails, with
     * ClassCastException, when the view is clicked.
     */
    public final int type;
    public final Object first;
    public final Object second;
    public final Object third;

    public ClickHandler(int i, Object obj, Object obj2, Object obj3) {
        this.type = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ExecutorService executorService;
        switch (this.type) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.first;
                String str = (String) this.second;
                AppUtilsKt.openUrl(mainActivity, str);
                ((SharedPreferences) this.third).edit().putBoolean(str, true).apply();
                mainActivity.analytics.logEvent("bannerClick", null);
                break;
            case 1:
                OnboardingActivity onboardingActivity = (OnboardingActivity) this.first;
                // Toggle: remove returns false when the tag was absent, and then it is added. The
                // view's selected state is read back from the set, so it always matches the set
                // afterwards.
                boolean remove = onboardingActivity.selectedTags.remove((String) this.second);
                AbstractCollection selectedTags = onboardingActivity.selectedTags;
                if (!remove) {
                    selectedTags.add((String) this.second);
                }
                ((TextView) this.third).setSelected(selectedTags.contains((String) this.second));
                // Changing tags clears the stations and the chosen station keys before the
                // continue button is refreshed.
                onboardingActivity.stations.clear();
                onboardingActivity.selectedStationKeys.clear();
                onboardingActivity.updateContinueButton();
                break;
            case 2:
                List list = OnboardingActivity.polishStations;
                String key = androidx.emoji2.text.h_2.u((RadioData) this.first);
                RadioListAdapter radioListAdapter = (RadioListAdapter) this.second;
                // Same toggle for the station key in checkedKeys; the checkbox mirrors membership,
                // then the repository is told the selection changed.
                boolean remove2 = ((HashSet) radioListAdapter.checkedKeys).remove(key);
                HashSet hashSet = (HashSet) radioListAdapter.checkedKeys;
                if (!remove2) {
                    hashSet.add(key);
                }
                ((StationViewHolder) this.third).checkBox.setChecked(hashSet.contains(key));
                ((ActivityLookup) radioListAdapter.repository).onSelectionChanged();
                break;
            default:
                fm.radio.sanity.radiofm.fragments.HomeStationViewHolder stationViewHolder = (fm.radio.sanity.radiofm.fragments.HomeStationViewHolder) this.first;
                int position = stationViewHolder.b();
                // A value of -1 from b() means there is no row to use, so nothing happens; nothing
                // happens either when k() returns null.
                if (position != -1) {
                    executorService = HomeFragment.EXECUTOR;
                    h.j_2 activity = ((HomeFragment) this.second).k();
                    if (activity != null) {
                        List list2 = (List) this.third;
                        RadioData radioData = (RadioData) list2.get(position);
                        // The launched playlist is the list from sliceAround; the start index is
                        // the clicked station's place in it, and if indexOf gives -1, Math.max
                        // turns it into 0, the first entry.
                        ArrayList stations = ListUtils.sliceAround(position, list2);
                        int i = PlayerActivity.ZERO;
                        PlaylistLauncher.launch(activity, new Playlist(stations, Math.max(0, stations.indexOf(radioData))));
                        break;
                    }
                }
                break;
        }
    }
}
