/*
 * Pairs a MainActivity with an int index, typed as both a ResultListener and an ErrorListener.
 */
package app.ui;

import fm.radio.sanity.radiofm.activities.MainActivity;

import tasks.ErrorListener;
import tasks.ResultListener;

public final class ActivityIndex implements ResultListener, ErrorListener {
	public final int index;
	public final MainActivity activity;

	public ActivityIndex(MainActivity mainActivity, int i) {
        this.index = i;
        this.activity = mainActivity;
	}
}
