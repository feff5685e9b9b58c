/*
 * Pairs a MainActivity with an int index: the bottom bar's item-selected (2) and item-reselected
 * (3) listener, and the listener a pushed SearchFragment keeps (0, 1). Selecting or reselecting a
 * tab shows that tab's fragment.
 */
package app.ui;

import android.view.MenuItem;

import com.google.android.material.navigation.NavigationBarView;

import fm.radio.sanity.radiofm.activities.MainActivity;

public final class ActivityIndex implements NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener {
	public final int index;
	public final MainActivity activity;

	public ActivityIndex(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
	}

	@Override
	public boolean onNavigationItemSelected(MenuItem item) {
		activity.showTabFragment(item.getItemId());
		return true;
	}

	@Override
	public void onNavigationItemReselected(MenuItem item) {
		activity.showTabFragment(item.getItemId());
	}
}
