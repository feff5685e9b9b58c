/*
 * Applies one of two UI updates to the main activity, chosen by kind. Kind 0 sets the bar title
 * from the current search fragment's arguments; any other kind shows a long toast with the
 * updateGPServices string.
 */
package app.ui;

import android.os.BaseBundle;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import fm.radio.sanity.radiofm.R;
import fm.radio.sanity.radiofm.activities.MainActivity;
import fm.radio.sanity.radiofm.fragments.SearchFragment;

public final class TitleUpdateTask implements Runnable {
	public final int kind;
	public final MainActivity activity;


	public TitleUpdateTask(MainActivity activity, int kind) {
		this.kind = kind;
		this.activity = activity;
	}

	@Override
	public final void run() {
		switch (kind) {
			case 0: {
				// Skipped when the activity is destroyed or getSupportActionBar() returns null.
				if (!activity.isDestroyed() && activity.getSupportActionBar() != null) {
					Fragment fragment;
					fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
					String title = null;
					int pairIndex = 0;
					if (fragment instanceof SearchFragment) {

						// The entry count takes in a back-gesture transition in progress too.
						boolean hasBackStack = activity.getSupportFragmentManager().getBackStackEntryCount() > 0;
						// A title is derived only when the back stack is non-empty; otherwise title stays null.
						if (hasBackStack) {
							BaseBundle bundle = fragment.getArguments();
							if (bundle != null) {
								String type = bundle.getString("param1");
								String value = bundle.getString("param2");
								if ("TYPE_POPULAR".equals(type)) {
									title = activity.getString(R.string.home_popular);
								} else if (value != null && !value.isEmpty()) {
									// Country searches show the value as it is. Tag searches look
									// the value up in the two label/tag pairs, in order, and use
									// the first matching label.
									if ("TYPE_COUNTRY".equals(type)) {
										title = value;
									} else if ("TYPE_SEARCH_TAG".equals(type) || "TYPE_SEARCH_TAG_LANGUAGE".equals(type)) {
										// Pairs of (label array, tag array) searched for a matching tag
										int[][] arrayPairs = {new int[]{fm.radio.sanity.radiofm.R.array.onboarding_categories_array, fm.radio.sanity.radiofm.R.array.onboarding_categories_tag_array}, new int[]{fm.radio.sanity.radiofm.R.array.categories_array, fm.radio.sanity.radiofm.R.array.categories_id_array}};
										boolean found = false;
										while (true) {
											if (pairIndex >= 2) {
												// With no match in either pair, the tag is shown
												// with its first letter upper-cased; for example,
												// "jazz" becomes "Jazz".
												title = Character.toUpperCase(value.charAt(0)) + value.substring(1);
												break;
											}
											String[] labels = activity.getResources().getStringArray(arrayPairs[pairIndex][0]);
											String[] tags = activity.getResources().getStringArray(arrayPairs[pairIndex][1]);
											for (int j = 0; j < tags.length && j < labels.length; j++) {
												if (tags[j].equals(value)) {
													title = labels[j];
													found = true;
													break;
												}
											}
											if (found) {
												break;
											}
											pairIndex++;
										}
									}
								}
							}
						}
					}
					// When any check above left title null, the app name is shown instead.
					activity.getSupportActionBar().setTitle(title == null ? activity.getString(R.string.app_name) : title);
				}
				return;
			}
			default: {
				activity.getClass();
				Toast.makeText(activity, R.string.updateGPServices, Toast.LENGTH_LONG).show();
				return;
			}
		}
	}
}
