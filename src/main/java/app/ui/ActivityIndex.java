/*
 * Pairs a MainActivity with an int index: the bottom bar's item-selected (2) and item-reselected
 * (3) listener, and the listener a pushed SearchFragment keeps (0, 1). Selecting or reselecting a
 * tab shows that tab's fragment; when a pushed list goes away (0, 1), the bottom bar shows again.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;

import com.google.android.material.navigation.NavigationBarView;

import fm.radio.sanity.radiofm.activities.MainActivity;

public final class ActivityIndex implements NavigationBarView.OnItemSelectedListener, NavigationBarView.OnItemReselectedListener, Runnable {
	public final int index;
	public final MainActivity activity;

	public ActivityIndex(MainActivity mainActivity, int index) {
        this.index = index;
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

	/** Run by the pushed list as it goes; another list pushed in its place keeps the bar hidden. */
	@Override
	public void run() {
		if (!activity.currentFragment.isAdded()) activity.bottomBar.setVisibility(View.VISIBLE);
	}
}
